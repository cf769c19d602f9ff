/*
 * Holds integer view and tag ids as public static fields for lookup by name. Three of them
 * (fragment_container_view_tag, special_effects_controller_view_tag and
 * visible_removing_fragment_view_tag) are blank finals set in the static initializer. All the
 * others are compile-time constants.
 */
package app.core;

public abstract class ViewIds2 {
    /**
     * Values rise in the string order of the names, so the numbered custom actions do not follow
     * their numeric suffix. For example, _1 is 2131361877 and _10 is one above it, while _2
     * (2131361888) comes after _19. Look each id up by its field rather than adding an index to
     * _0.
     */
    public static final int accessibility_action_clickable_span = 2131361875;
    public static final int accessibility_custom_action_0 = 2131361876;
    public static final int accessibility_custom_action_1 = 2131361877;
    public static final int accessibility_custom_action_10 = 2131361878;
    public static final int accessibility_custom_action_11 = 2131361879;
    public static final int accessibility_custom_action_12 = 2131361880;
    public static final int accessibility_custom_action_13 = 2131361881;
    public static final int accessibility_custom_action_14 = 2131361882;
    public static final int accessibility_custom_action_15 = 2131361883;
    public static final int accessibility_custom_action_16 = 2131361884;
    public static final int accessibility_custom_action_17 = 2131361885;
    public static final int accessibility_custom_action_18 = 2131361886;
    public static final int accessibility_custom_action_19 = 2131361887;
    public static final int accessibility_custom_action_2 = 2131361888;
    public static final int accessibility_custom_action_20 = 2131361889;
    public static final int accessibility_custom_action_21 = 2131361890;
    public static final int accessibility_custom_action_22 = 2131361891;
    public static final int accessibility_custom_action_23 = 2131361892;
    public static final int accessibility_custom_action_24 = 2131361893;
    public static final int accessibility_custom_action_25 = 2131361894;
    public static final int accessibility_custom_action_26 = 2131361895;
    public static final int accessibility_custom_action_27 = 2131361896;
    public static final int accessibility_custom_action_28 = 2131361897;
    public static final int accessibility_custom_action_29 = 2131361898;
    public static final int accessibility_custom_action_3 = 2131361899;
    public static final int accessibility_custom_action_30 = 2131361900;
    public static final int accessibility_custom_action_31 = 2131361901;
    public static final int accessibility_custom_action_4 = 2131361902;
    public static final int accessibility_custom_action_5 = 2131361903;
    public static final int accessibility_custom_action_6 = 2131361904;
    public static final int accessibility_custom_action_7 = 2131361905;
    public static final int accessibility_custom_action_8 = 2131361906;
    public static final int accessibility_custom_action_9 = 2131361907;
    public static final int action_container = 2131361918;
    public static final int action_divider = 2131361920;
    public static final int action_image = 2131361921;
    public static final int action_text = 2131361927;
    public static final int actions = 2131361928;
    public static final int async = 2131361942;
    public static final int blocking = 2131361958;
    public static final int chronometer = 2131362009;
    public static final int dialog_button = 2131362047;
    public static final int forever = 2131362094;
    /**
     * Declared without an initializer, so this is not a constant expression. It is read from the
     * class at run time rather than inlined into callers, cannot label a switch case, and its
     * first use triggers the static initializer.
     */
    public static final int fragment_container_view_tag;
    public static final int icon = 2131362120;
    public static final int icon_group = 2131362122;
    public static final int info = 2131362135;
    public static final int italic = 2131362139;
    public static final int line1 = 2131362150;
    public static final int line3 = 2131362151;
    public static final int normal = 2131362234;
    public static final int notification_background = 2131362236;
    public static final int notification_main_column = 2131362237;
    public static final int notification_main_column_container = 2131362238;
    public static final int right_icon = 2131362284;
    public static final int right_side = 2131362285;
    /**
     * Blank final like fragment_container_view_tag, with the same run-time read and switch-label
     * limits.
     */
    public static final int special_effects_controller_view_tag;
    public static final int tag_accessibility_actions = 2131362362;
    public static final int tag_accessibility_clickable_spans = 2131362363;
    public static final int tag_accessibility_heading = 2131362364;
    public static final int tag_accessibility_pane_title = 2131362365;
    public static final int tag_screen_reader_focusable = 2131362369;
    public static final int tag_transition_group = 2131362371;
    public static final int tag_unhandled_key_event_manager = 2131362372;
    public static final int tag_unhandled_key_listeners = 2131362373;
    public static final int text = 2131362381;
    public static final int text2 = 2131362382;
    public static final int time = 2131362402;
    public static final int title = 2131362403;
    public static final int view_tree_lifecycle_owner = 2131362449;
    public static final int view_tree_saved_state_registry_owner = 2131362450;
    public static final int view_tree_view_model_store_owner = 2131362451;
    /**
     * Also a blank final, assigned in the static block below.
     */
    public static final int visible_removing_fragment_view_tag;

    static {
        fragment_container_view_tag = 2131362100;
        special_effects_controller_view_tag = 2131362336;
        visible_removing_fragment_view_tag = 2131362453;
    }
}
