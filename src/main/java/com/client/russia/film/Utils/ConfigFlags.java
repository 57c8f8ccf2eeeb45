package com.client.russia.film.Utils;

/**
 * Build-time switches of the app.
 */
public class ConfigFlags {
    /**
     * Films when true, cartoons when false: picks the wording and the main background.
     */
    public static final boolean FILMS = true;
    /**
     * Turns the location steps on: the first-launch info dialog and the permission request.
     */
    public static final boolean USE_LOCATION = true;
}
