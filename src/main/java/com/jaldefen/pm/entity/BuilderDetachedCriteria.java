package com.jaldefen.pm.entity;

import com.jaldefen.pm.dao.SHiberConf;
import com.jaldefen.pm.dao.custom.CustomHibernateExample;
import com.jaldefen.pm.dao.custom.CustomLikeExpression;
import com.jaldefen.pm.dao.custom.Example;
import com.jaldefen.pm.dao.db.DBType;
import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.PropertyProjection;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.impl.CriteriaImpl;
import org.hibernate.impl.SessionImpl;
import org.hibernate.loader.OuterJoinLoader;
import org.hibernate.loader.criteria.CriteriaLoader;
import org.hibernate.mapping.Property;
import org.hibernate.persister.entity.OuterJoinLoadable;
import org.hibernate.proxy.HibernateProxyHelper;
import org.hibernate.type.Type;

/**
 * Verifica le condizioni della query.
 */
public class BuilderDetachedCriteria {
	
	/**
	 * Plain text constant with no use in this class's logic; query building never reads it.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //
			"5725-T18\n" + //
			"(C)Copyright IBM Corp. 2014-2016.\n" + //
			"US Government Users Restricted Rights - Use, duplication or\n" + //
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." //
			+ "\n\n";
	
	private Configuration conf;
	
	private Character escape = null;
	
	private Session session;
	
	/**
	 * Set while a criteria with a return property is built: its orders enter the DISTINCT list.
	 */
	private boolean projection;
	
	/**
	 * Reads the Hibernate configuration and the escape character once per application. The escape
	 * may be null, in which case like-matching Examples get no explicit escape.
	 */
	public BuilderDetachedCriteria(String appl, Session session) throws Exception {
		conf = SHiberConf.getHConfiguration(appl);
		escape = SHiberConf.getEscapeCharacter(appl);
		this.session = session;
	}
	
	/**
	 * Metodo utilizzato per ottenere il nome della classe del backendBean senza
	 * consentire l'inizializzazione del proxy Hibernate
	 *
	 * @param b
	 *          Backend bean
	 * @return String Il nome della classe
	 */
	public String getNewClearInstance(Object b) {
		// Reads the mapped class behind a possible proxy without loading it, so calling this never
		// triggers a database fetch.
		return HibernateProxyHelper.getClassWithoutInitializingProxy(b).getName();
	}
	
	/**
	 * Controlla il backend bean da cui ricavare la detached criteria
	 *
	 * @param b
	 *          Backend bean
	 * @return DetachedCriteria
	 */
	public DetachedCriteria buildDetachedCriteria(BackendBean b, boolean exact, boolean addOrder) {
		// orderAliasName is an instance field filled while ordering is built. It is cleared here
		// so aliases from an earlier call on the same builder do not leak into this projection.
		// aliasNumber is not reset, so subcriteria aliases stay unique across calls.
		orderAliasName.clear();
		projection = b.getObjReturn() != null;
		
		// STEP0 PRELEVO IL NOME DELLA CLASSE
		String tmp = HibernateProxyHelper.getClassWithoutInitializingProxy(b).getName();
		
		DetachedCriteria dc = DetachedCriteria.forEntityName(tmp);
		// The recursive overload fills orderAliasName as a side effect. The projection below
		// depends on it, so this call must come first.
		DetachedCriteria dcResult = buildDetachedCriteria(b, dc, exact, addOrder);
		
		// Index 0 of the projection is always the requested return property, followed by every
		// ordered column, because a DISTINCT select must contain its ORDER BY columns.
		if (b.getObjReturn() != null) {
			// in un projection devo mettere anche i campi delle order by che sono
			// state messe, oltre al campo da visualizzare
			
			orderAliasName.add(0, b.getObjReturn());
			
			ProjectionList pl = Projections.projectionList();
			for (String str : orderAliasName) {
				PropertyProjection pp = Projections.property(str);
				pl.add(pp);
			}
			
			// On Oracle the distinct property list alone is projected. Other databases also get
			// the lower/lcase ORDER BY expressions copied into the select list.
			if (Global.getDBType().equals(DBType.ORACLE)) {
				dcResult.setProjection(Projections.distinct(pl));
			}
			else {
				Projection pDistinct = Projections.distinct(pl);
				ProjectionList pSqlList = buildSqlProjections(dcResult, addOrder);
				
				ProjectionList pList = Projections.projectionList();
				pList.add(pDistinct);
				if (pSqlList.getLength() > 0) {
					pList.add(pSqlList);
				}
				
				dcResult.setProjection(pList);
			}
		}
		else if (b.getDistinctReturn()) {
			// SE HO SETTATO "SELECT DISTINCT" ED E' STATO SELEZIONATO TUTTO L'OGGETTO
			// RESTITUISCO SOLO LE ENTITA' RADICE DISTINTE
			dc.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		}
		
		return dcResult;
	}
	
	/**
	 * Returns an empty list unless ordering is on and at least one ordered column was registered
	 * besides the return property at index 0. On any failure while rendering the SQL, it logs and
	 * returns the empty list, so the caller falls back to the plain distinct projection.
	 */
	private ProjectionList buildSqlProjections(DetachedCriteria dcResult, boolean addOrder) {
		ProjectionList pSqlList = Projections.projectionList();
		
		if (addOrder && orderAliasName.size() >= 2) {
			String lowercase = "";
			// Must match the case-folding function Hibernate renders for ignoreCase orders on this
			// database, otherwise no ORDER BY expression is found.
			if (Global.getDBType().equals(DBType.DB2)) {
				lowercase = "lcase(";
			}
			else {
				lowercase = "lower(";
			}
			
			List<String> sqlAlias = new ArrayList<String>();
			try {
				
				// Renders the criteria built so far to SQL only to read back its ORDER BY clause.
				// The projection is not set yet at this point.
				Criteria cri = dcResult.getExecutableCriteria(session);
				String sql = toSql(session, cri);
				
				// Cerco le order by nella query
				int pos = sql.indexOf("order by");
				if (pos > -1) {
					// Everything from "order by" onward is scanned. For example, "order by
					// lower(a.X) asc, lower(b.Y) desc" yields "lower(a.X)" and then "lower(b.Y)".
					String subQuery = sql.substring(pos);
					
					int start = 0;
					// Each pass keeps the text up to the first ")" and then drops everything up to
					// and including it. The loop ends once no further lower( or lcase( is found.
					while (start > -1) {
						start = subQuery.indexOf(lowercase);
						int end = subQuery.indexOf(")");
						
						if (start > -1 && end > start) {
							sqlAlias.add(subQuery.substring(start, end + 1));
						}
						
						// REMOVE lower(xx.xx)
						subQuery = subQuery.substring(end + 1);
					}
				}
			} catch (Exception e) {
				Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("", e);
				return pSqlList;
			}
			
			if (!sqlAlias.isEmpty()) {
				// lower(rrr.EXL_FULL_NAME)
				int i = 0;
				for (String alias : sqlAlias) {
					// Each expression gets a positional alias: order0_, order1_ and so on,
					// following the order in which they appear in the SQL.
					pSqlList.add(Projections.sqlProjection(alias + " as order" + i + "_", new String[] {},
						new Type[] {}));
					i++;
				}
			}
		}
		
		return pSqlList;
	}
	
	/**
	 * Builds the same CriteriaLoader Hibernate would use and reads its generated SQL. Only the
	 * first implementor of the entity name is used. Any failure is rethrown unchecked, and
	 * buildSqlProjections catches it.
	 */
	private String toSql(Session session, Criteria criteria) {
		String sql = "";
		try {
			CriteriaImpl criteriaImpl = (CriteriaImpl) criteria;
			SessionImpl sessionImpl = (SessionImpl) criteriaImpl.getSession();
			SessionFactoryImplementor factory = (SessionFactoryImplementor) sessionImpl.getSessionFactory();
			
			String[] implementors = factory.getImplementors(criteriaImpl.getEntityOrClassName());
			
			CriteriaLoader loader = new CriteriaLoader((OuterJoinLoadable) factory.getEntityPersister(implementors[0]),
				factory, criteriaImpl, implementors[0], sessionImpl.getLoadQueryInfluencers());
			
			// Il testo SQL generato e' in un campo privato del loader
			Field field = OuterJoinLoader.class.getDeclaredField("sql");
			// The SQL text is held in a private field of OuterJoinLoader, so it is read by
			// reflection and accessibility is switched back afterwards.
			field.setAccessible(true);
			sql = (String) field.get(loader);
			field.setAccessible(false);
			return sql;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	// ALIAS DELLE COLONNE ORDINATE
	private List<String> orderAliasName = new ArrayList<String>();
	
	// CONTATORE ALIAS
	private int aliasNumber = 0;
	
	/**
	 * Crea l'Example del bean; utilizza CustomHibernateExample solo quando il bean
	 * richiede la conversione in minuscolo turca.
	 *
	 * @param b
	 * @param exact
	 * @return
	 */
	private Example createExampleForTurkishQueries(BackendBean b, boolean exact) {
		Example c = null;
		// Non-exact searches enable like matching on string properties, which is why only they
		// need the escape character. Exact searches compare with case ignored but without like.
		if (!exact) {
			// Beans that need Turkish lower-casing use CustomHibernateExample. All others use the
			// standard Example with the same options.
			if (b.needTurkishToLower()) {
				c = CustomHibernateExample.create(b).enableLike().ignoreCase().setPropertySelector(new PropertySelectorPM());
			}
			else {
				c = Example.create(b).enableLike().ignoreCase().setPropertySelector(new PropertySelectorPM());
			}
			
			// ASSEGNAZIONE DEL CARATTERE DI ESCAPE
			if (escape != null) {
				// Setting explicitly the escape character to know which is the current
				// escape character
				c.setEscapeCharacter(escape);
			}
		}
		else {
			if (b.needTurkishToLower()) {
				c = CustomHibernateExample.create(b).ignoreCase().setPropertySelector(new PropertySelectorPM());
			}
			else {
				c = Example.create(b).ignoreCase().setPropertySelector(new PropertySelectorPM());
			}
		}
		
		return c;
	}
	
	/**
	 * Aggiunge ricorsivamente restrizioni alla builderDetachedCriteria.
	 * 
	 * @param b
	 *          Backendbean da controllare
	 * @param requests
	 *          DetachedCriteria che verra' aggiornata
	 * @param exact
	 * 
	 * @return DetachedCriteria Tale detached criteria include tutte le restrizioni
	 *         aggiunte.
	 */
	private DetachedCriteria buildDetachedCriteria(BackendBean b, DetachedCriteria requests, boolean exact,
		boolean addOrder) {
		// STEP0. SE LA KEY E' VALORIZZATA, CHIUDO LA RICERCA
		if (getKeyValue(b, requests, getIdentifierName(b))) {
			// A valued key makes the identifier equality the only restriction from this bean. The
			// Example, AND/OR/IN conditions, ordering and nested beans are all skipped.
			return requests;
		}
		
		// STEP1.Constroisco un oggetto di tipo Example. Questo ricerca all'interno
		// della tabella i valori uguali all'oggetto
		Example c = createExampleForTurkishQueries(b, exact);
		
		// STEP2. NEL DETACHEDCRITERIA AGGIUNGO L'EXAMPLE
		if (c != null) {
			requests.add(c);
		}
		
		// STEP3. ORA SUL DETACHEDCRITERIA AGGIUNGO ANCHE ALTRI AND E NEL CASO OR
		// CONTROLLO LA MAPPA ORCRITERIA
		ArrayList<Criterion> tmpAnd = buildOrAndCriterion(b, b.getAndCriteria());
		for (int i = 0; i < tmpAnd.size(); i++) {
			requests.add(tmpAnd.get(i));
		}
		
		// STEP4. QUESTO è PER ORCRITERIA
		// PER PRIMA COSA RECUPERO TUTTE LE CONDIZIONI DI TIPO OR
		ArrayList<Criterion> tmpOr = buildOrAndCriterion(b, b.getOrCriteria());
		// SE CI SONO CRITERI
		if (tmpOr.size() > 0) {
			Criterion o = tmpOr.get(0);
			for (int i = 1; i < tmpOr.size(); i++) {
				o = Restrictions.or(o, tmpOr.get(i));
			}
			requests.add(o);
		}
		
		// STEP5. NEL CASO SIANO VALORIZZATI ALTRI ORCRITERIA (BEST EFFORT)
		// PER PRIMA COSA RECUPERO TUTTE LE CONDIZIONI DI TIPO OR
		ArrayList<Criterion> tmpOr1 = buildOrAndCriterion(b, b.getOrCriteria1());
		// SE CI SONO CRITERI
		if (tmpOr1.size() > 0) {
			Criterion o = tmpOr1.get(0);
			for (int i = 1; i < tmpOr1.size(); i++) {
				o = Restrictions.or(o, tmpOr1.get(i));
			}
			requests.add(o);
		}
		
		// STEP6. PER OGNI CAMPO CHE PUO' ASSUMERE DIVERSI VALORI EQUIVALENTI
		// AGGIUNGO UNA CONDIZIONE IN CON I VALORI FORNITI
		ArrayList<Criterion> tmpIn = buildInCriterion(b, b.getInCriteria());
		for (Criterion criterion : tmpIn) {
			requests.add(criterion);
		}
		
		// STEP6.1. CONTRARIO DEL PRECEDENTE
		ArrayList<Criterion> tmpNotIn = buildNotInCriterion(b, b.getNotInCriteria());
		for (Criterion criterion : tmpNotIn) {
			requests.add(criterion);
		}
		
		// STEP7. CONTROLLO SE E' STA FATTA UN'ORDINAMENTO
		// PER OGNI ELEMENTO DELLA LISTA DI ORDINAMENTO NECESSITO DI UN OGGETTO ORDER
		// CREATO A PARTIRE DA A NOME DEL CAMPO E NTYPE(ASC OPPURE DESC)
		if (addOrder) {
			if (b.getOrder() != null && !b.getOrder().isEmpty()) {
				HashMap<String, Integer> order = b.getOrder();
				Iterator<String> iter = order.keySet().iterator();
				while (iter.hasNext()) {
					
					// PRENDO LA COLONNA SU CUI VADO AD INSERIRE L'ORDER BY
					String colName = iter.next();
					
					// PRENDO IL TIPO DI ORDINAMENTO RICHIESTO
					int value = order.get(colName);
					
					// A dotted path such as "x.y.name" opens one subcriteria per segment except
					// the last. requests is reassigned, so the order and its registered alias
					// refer to the innermost subcriteria.
					String cols[] = colName.split("\\.");
					for (int i = 0; i < cols.length; i++) {
						if (i == cols.length - 1) {
							colName = cols[i];
							break;
						}
						requests = requests.createCriteria(cols[i]);
					}
					
					// REGISTRO L'ALIAS DELLA COLONNA ORDINATA PER LE PROJECTION
					String alias = requests.getAlias();
					orderAliasName.add(alias + "." + colName);
					
					// Value 0 means ascending and any other value means descending. Both orders
					// ignore case, which is what produces the lower(...) expressions read back in
					// buildSqlProjections.
					if (value == BackendBean.ASC) {
						requests.addOrder(Order.asc(colName).ignoreCase());
					}
					else {
						requests.addOrder(Order.desc(colName).ignoreCase());
					}
				}
			}
		}
		
		// STEP 8.Mi ricavo tutti i BEAN di backendBeanCriteria e li inserisco in
		// forma ricorsiva in Detached
		HashMap<String, BackendBean> hM = b.getBeanCriteria();
		if (hM != null) {
			Iterator<String> iter = hM.keySet().iterator();
			while (iter.hasNext()) {
				String keyName = iter.next();
				BackendBean bean = hM.get(keyName);
				// The counter is incremented before each alias so nested criteria on the same
				// association name still get distinct aliases, for example "role1" and "role2".
				aliasNumber++;
				buildDetachedCriteria(bean, requests.createCriteria(keyName, keyName + aliasNumber), exact, addOrder);
			}
		}
		
		// STEP 9.Mi ricavo tutti i BEAN di beansCriteria e li inserisco in forma
		// ricorsiva in Detached
		hM = b.getBeans();
		// Unlike getBeanCriteria, getBeans is not null-checked, so it must return a map.
		Iterator<String> iter = hM.keySet().iterator();
		while (iter.hasNext()) {
			String keyName = iter.next();
			BackendBean bean = hM.get(keyName);
			aliasNumber++;
			buildDetachedCriteria(bean, requests.createCriteria(keyName, keyName + aliasNumber), exact, addOrder);
		}
		
		return requests;
	}
	
	/**
	 * Metodo utilizzato per ottenere la key della tabella su cui e' stata valorizzata
	 *
	 * @param b
	 *          Backendbean da ricercare
	 * @return String Il nome dell'identifier da utilizzare per ordinamento
	 */
	private String getIdentifierName(BackendBean b) {
		// IDENTIFICO IL NOME DELLA CLASSE COMPLETO
		String tmp = HibernateProxyHelper.getClassWithoutInitializingProxy(b).getName();
		// RIPRENDO l'identifier
		Property prop = conf.getClassMapping(tmp).getIdentifierProperty();
		
		// Only an identifier named "id" (in any case) is added as a descending tie-breaker, and
		// only when the bean already has some ordering and has not ordered on "id" itself, and no
		// projection would make it one of the distinct columns.
		if (prop.getName().equalsIgnoreCase("id") && !projection) {
			if (b.getOrder() != null && !b.getOrder().isEmpty()) {
				// QUESTO LO VEDO SOLO SE ORDER è DIVERSO DAL VUOTO
				if (!b.getOrder().containsKey("id")) {
					b.getOrder().put("id", BackendBean.DESC);
				}
			}
		}
		
		return prop.getName();
	}
	
	/**
	 * Metodo che ricava il valore della key ed in caso sia valorizzato allora inserisce
	 * nella query la sola ricerca della key.
	 *
	 * @param b
	 *          Backendbean da ricercare
	 * @param requests
	 *          Detachedcriteria da completare
	 * @param keyName
	 *          Nome dell'identifier
	 * @return boolean Se trova il nome del campo identifier
	 */
	private boolean getKeyValue(BackendBean b, DetachedCriteria requests, String keyName) {
		// Derives the getter from the identifier name, for example "id" becomes getId. If the
		// getter is missing or throws, the error is logged and the bean is searched as if no key
		// were set.
		String simName = Character.toUpperCase(keyName.charAt(0)) + keyName.substring(1);
		Object objKey;
		
		try {
			objKey = b.getClass().getMethod("get" + simName).invoke(b);
		} catch (Exception e) {
			Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error("", e);
			return false;
		}
		
		// NEL CASO SIA UN LONG
		if (objKey instanceof Long) {
			// Long keys below 1 count as unset, so 0 or a negative id falls through to the normal
			// example search. A null key of any type also counts as unset.
			Long l = (Long) objKey;
			// UN VALORE MINORE DI 1 NON E' UNA KEY VALORIZZATA
			if (l < 1)
				return false;
		}
		
		if (objKey != null) {
			requests.add(Expression.eq(keyName, objKey));
			return true;
		}
		
		return false;
	}
	
	/**
	 * Metodo contenente la logica decisionale per costruire le condizioni AND/OR
	 * 
	 * @param b
	 *          BackendBean
	 * @param hM
	 *          the or HashMap
	 * @return the list of conditions
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<Criterion> buildOrAndCriterion(BackendBean b, HashMap<Integer, HashMap<String, Object>> hM) {
		// CREO UNA LISTA DI CONDIZIONI AND
		ArrayList<Criterion> result = new ArrayList<Criterion>();
		
		// COME PRIMA COSA VERIFICO SE IL PARAMETRO hM E' NULLO
		if (hM == null) {
			return result;
		}
		
		// COME SECONDO PASSO OTTENGO L'ELENCO DELLE POSSIBILI CONDIZIONI
		
		// KEY = 4
		if (hM.containsKey(BackendBean.EQUALS)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.EQUALS);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				// An ArrayList value yields one criterion per element. Under AND all of them must
				// hold, and under OR any of them may hold.
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.eq(name, al.get(i)));
					}
				}
				else {
					result.add(Expression.eq(name, value));
				}
			}
		}
		
		// KEY = 3
		if (hM.containsKey(BackendBean.LIKE)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.LIKE);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						// Values for code 3, and for the property codes 13 to 16, must be Strings.
						// Any other type fails the cast with a ClassCastException.
						result.add(new CustomLikeExpression(name, (String) al.get(i), MatchMode.EXACT, escape, true));
					}
				}
				else {
					result.add(new CustomLikeExpression(name, (String) value, MatchMode.EXACT, escape, true));
				}
			}
		}
		
		// KEY = 1
		if (hM.containsKey(BackendBean.GREATER)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.GREATER);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.ge(name, al.get(i)));
					}
				}
				else {
					result.add(Expression.ge(name, value));
				}
			}
		}
		
		// KEY = 2
		if (hM.containsKey(BackendBean.MINOR)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.MINOR);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.le(name, al.get(i)));
					}
				}
				else {
					result.add(Expression.le(name, value));
				}
			}
		}
		
		// KEY = 5
		if (hM.containsKey(BackendBean.NOT_NULL)) {
			// Codes 5 to 8 use only the property name; any value stored under it is ignored.
			HashMap<String, Object> tmp = hM.get(BackendBean.NOT_NULL);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			while (iter.hasNext()) {
				name = iter.next();
				result.add(Expression.isNotNull(name));
			}
		}
		
		// KEY = 6
		if (hM.containsKey(BackendBean.IS_NULL)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.IS_NULL);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			while (iter.hasNext()) {
				name = iter.next();
				result.add(Expression.isNull(name));
			}
		}
		
		// KEY = 7
		if (hM.containsKey(BackendBean.IS_EMPTY)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.IS_EMPTY);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			while (iter.hasNext()) {
				name = iter.next();
				result.add(Expression.isEmpty(name));
			}
		}
		
		// KEY = 8
		if (hM.containsKey(BackendBean.NOT_EMPTY)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.NOT_EMPTY);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			while (iter.hasNext()) {
				name = iter.next();
				result.add(Expression.isNotEmpty(name));
			}
		}
		
		// KEY = 9
		// NEQ
		if (hM.containsKey(BackendBean.NOT_EQUALS)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.NOT_EQUALS);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.ne(name, al.get(i)));
					}
				}
				else {
					result.add(Expression.ne(name, value));
				}
			}
		}
		
		// KEY = 10
		// NOTLIKE
		if (hM.containsKey(BackendBean.NOT_LIKE)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.NOT_LIKE);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.not(Expression.ilike(name, al.get(i))));
					}
				}
				else {
					result.add(Expression.not(Expression.ilike(name, value)));
				}
			}
		}
		
		// KEY = 11
		// BIGGER
		if (hM.containsKey(BackendBean.STRICT_GREATER)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.STRICT_GREATER);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.gt(name, al.get(i)));
					}
				}
				else {
					result.add(Expression.gt(name, value));
				}
			}
		}
		
		// KEY = 12
		// SMALLER
		if (hM.containsKey(BackendBean.STRICT_MINOR)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.STRICT_MINOR);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.lt(name, al.get(i)));
					}
				}
				else {
					result.add(Expression.lt(name, value));
				}
			}
		}
		
		// KEY = 16
		// LTPROPERTY
		if (hM.containsKey(BackendBean.STRICT_MINOR_PROPERTY)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.STRICT_MINOR_PROPERTY);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.ltProperty(name, (String) al.get(i)));
					}
				}
				else {
					result.add(Expression.ltProperty(name, (String) value));
				}
			}
		}
		
		// KEY = 15
		// GTPROPERTY
		if (hM.containsKey(BackendBean.STRICT_GREATER_PROPERTY)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.STRICT_GREATER_PROPERTY);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.gtProperty(name, (String) al.get(i)));
					}
				}
				else {
					result.add(Expression.gtProperty(name, (String) value));
				}
			}
		}
		
		// KEY = 13
		// EQPROPERTY
		if (hM.containsKey(BackendBean.EQUAL_PROPERTY)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.EQUAL_PROPERTY);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.eqProperty(name, (String) al.get(i)));
					}
				}
				else {
					result.add(Expression.eqProperty(name, (String) value));
				}
			}
		}
		
		// KEY = 14
		// NEQPROPERTY
		if (hM.containsKey(BackendBean.NOT_EQUAL_PROPERTY)) {
			HashMap<String, Object> tmp = hM.get(BackendBean.NOT_EQUAL_PROPERTY);
			Iterator<String> iter = tmp.keySet().iterator();
			String name = null;
			Object value = null;
			while (iter.hasNext()) {
				name = iter.next();
				value = tmp.get(name);
				if (value instanceof ArrayList) {
					ArrayList<Object> al = (ArrayList) value;
					for (int i = 0; i < al.size(); i++) {
						result.add(Expression.neProperty(name, (String) al.get(i)));
					}
				}
				else {
					result.add(Expression.neProperty(name, (String) value));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Metodo contenente la logica decisionale per inserire le condizioni in In
	 * 
	 * @param b
	 *          BackendBean
	 * @param hM
	 *          the in HashMap
	 * @return the list of In conditions
	 */
	private ArrayList<Criterion> buildInCriterion(BackendBean b, HashMap<String, List<Object>> hM) {
		// CREO UNA LISTA DI CONDIZIONI IN
		ArrayList<Criterion> result = new ArrayList<Criterion>();
		
		// COME PRIMA COSA VERIFICO SE IL PARAMETRO hM E' NULLO
		if (hM == null) {
			return result;
		}
		
		for (Map.Entry<String, List<Object>> entry : hM.entrySet()) {
			String variableName = entry.getKey();
			List<Object> inValues = entry.getValue();
			
			// Null or empty value lists are skipped, so no IN () with zero elements is ever
			// generated.
			if (inValues != null && !inValues.isEmpty()) {
				result.add(Restrictions.in(variableName, inValues.toArray()));
			}
		}
		
		return result;
	}
	
	/**
	 * Metodo contenente la logica decisionale per inserire le condizioni in NotIn
	 * 
	 * @param b
	 *          BackendBean
	 * @param hM
	 *          the not in HashMap
	 * @return the list of NotIn conditions
	 */
	private ArrayList<Criterion> buildNotInCriterion(BackendBean b, HashMap<String, List<Object>> hM) {
		// CREO UNA LISTA DI CONDIZIONI notIn
		ArrayList<Criterion> result = new ArrayList<Criterion>();
		
		// COME PRIMA COSA VERIFICO SE IL PARAMETRO hM E' NULLO
		if (hM == null) {
			return result;
		}
		
		for (Map.Entry<String, List<Object>> entry : hM.entrySet()) {
			String variableName = entry.getKey();
			List<Object> inValues = entry.getValue();
			
			if (inValues != null && !inValues.isEmpty()) {
				// Same rule as buildInCriterion: empty lists add nothing, and each non-empty list
				// is wrapped in NOT.
				result.add(Restrictions.not(Restrictions.in(variableName, inValues.toArray())));
			}
		}
		
		return result;
	}
}
