/*
 * Sets the static IS_TURKISH flag once, at class load, to true only when the special-locales
 * environment value equals exactly "tr_TR".
 */
package com.jaldefen.pm;

import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

public class Config
{
    public static boolean IS_TURKISH = false;

    static
    {
        String bootstrapValue = IdeasEnvironments.IDEAS_SPECIAL_LOCALES_SUPPORT.getValue();
        if (bootstrapValue != null)
        {
            if (bootstrapValue.equals("tr_TR"))
            {
                IS_TURKISH = true;
            }
        }
    }
}
