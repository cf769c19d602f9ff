/*
 * Integer resource identifiers published as public static final fields for other code to reference
 * by name.
 */
package app.core;

public abstract class AppResourceIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int config_materialPreferenceIconSpaceReserved = 2131034114;
    public static final int mtrl_btn_textappearance_all_caps = 2131034115;
    public static final int pref_theme_switching_available;

    static {
        // Assigned in the static block, so unlike the fields above it is not a compile-time
        // constant and cannot serve as a switch case label.
        pref_theme_switching_available = 2131034116;
    }
}
