package com.jaldefen.pm.dao.custom;

import java.util.List;
import java.util.Locale;

import org.hibernate.engine.TypedValue;
import org.hibernate.type.Type;

/**
 * Extension for the <i>Example</i> class
 */
public class CustomHibernateExample extends Example {

    /**
     * Shared selector that keeps only properties with non-null values.
     */
    private static final PropertySelector NOT_NULL = new NotNullPropertySelector();

    public static CustomHibernateExample create(Object obj) {
        if (obj == null)
            throw new NullPointerException("null custom hibernate example");
        else
            return new CustomHibernateExample(obj, NOT_NULL);
    }

    protected CustomHibernateExample(Object entity, PropertySelector selector) {
        super(entity, selector);
        // Makes the superclass build its custom criteria expressions.
        this.mustUseCustomExpression = true;
    }


    // It is used to define which properties of the entity have to be used to build query
    // (null values are excluded)
    static final class NotNullPropertySelector implements PropertySelector {

        @Override
        public boolean include(Object object, String propertyName, Type type) {
            return object != null;
        }

        /**
         * Keeps NOT_NULL the single instance after deserialization.
         */
        private Object readResolve() {
            return NOT_NULL;
        }

    }

    @Override
    protected void addPropertyTypedValue(Object object, Type type, List list) {
        if (object != null) {
            if (object instanceof String) {
                String string = (String)object;
                if (super.isIgnoreCaseEnabled()) {
            		// Turkish lower-casing in Turkish mode, so 'I' becomes dotless 'ı' to match
            		// columns lowered with Turkish rules in SQL; else the SQL's plain lower.
            		string = SpecificDBQueriesResolution.isTurkishLowerCase() ? string.toLowerCase( new Locale("tr", "TR") ) : string.toLowerCase();
                }
                // Wildcards are added after lower-casing, so match-mode characters are not
                // case-folded.
                if (super.isLikeEnabled()) string = getMatchMode().toMatchString(string);

                object = string;
            }
            list.add(new TypedValue(type, object, null));
        }
    }

}
