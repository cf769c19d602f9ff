/*
 * Holds int view ids as static constants for lookups such as findViewById. The four fields under
 * the existing comment read their values from R.id. Every other field is a plain literal, and five
 * of those are assigned in the static block instead of in their declarations. Values from
 * action_bar onward rise in declaration order; the accessibility fields before that follow the
 * sort order of their names, not their numeric suffixes.
 */
package app.core;

public abstract class ViewIds {

    /** The token screen's views (fragment_enter_token), which ConnectViewBinding looks up. */
    public static final int btn_connect = com.lorvotix.interprefy.R.id.btn_connect;
    public static final int et_enter_token = com.lorvotix.interprefy.R.id.et_enter_token;
    public static final int iv_logo = com.lorvotix.interprefy.R.id.iv_logo;
    public static final int shaped_view = com.lorvotix.interprefy.R.id.shaped_view;

    /**
     * Literal ids like this one do not follow R.id. If the generated resource ids change, these
     * values must be edited by hand.
     */
    public static final int accessibility_action_clickable_span = 2131361875;

    /**
     * Placed here out of numeric order; the position of a constant in the class has no effect on
     * its value.
     */
    public static final int view_tree_lifecycle_owner = 2131362449;

    /**
     * The suffixes do not map to consecutive values: _0 is 2131361876 and _1 is 2131361877, but _2
     * is 2131361888, because the ids rise in the sort order of the names (0, 1, 10 to 19, 2, 20 to
     * 29, 3, 30, 31, 4 to 9). Look each one up by name and never compute it from _0 plus an
     * offset.
     */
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

    /**
     * This is where the ordering becomes visible: _2 comes after all of _10 to _19, so its value
     * is eleven above _1.
     */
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

    /**
     * _9 is the last of the 32 custom action fields, 0 through 31, and also the highest value in
     * the group.
     */
    public static final int accessibility_custom_action_9 = 2131361907;

    /**
     * Because these are compile-time constants, code that reads them gets the number copied in
     * when it is built. Changing a value here therefore needs the code that reads it to be rebuilt
     * as well.
     */
    public static final int action_bar = 2131361911;

    public static final int action_bar_activity_content = 2131361912;

    public static final int action_bar_container = 2131361913;

    public static final int action_bar_root = 2131361914;

    public static final int action_bar_spinner = 2131361915;

    public static final int action_bar_subtitle = 2131361916;

    public static final int action_bar_title = 2131361917;

    public static final int action_container = 2131361918;

    public static final int action_context_bar = 2131361919;

    public static final int action_divider = 2131361920;

    public static final int action_image = 2131361921;

    public static final int action_menu_divider = 2131361922;

    public static final int action_menu_presenter = 2131361923;

    public static final int action_mode_bar = 2131361924;

    public static final int action_mode_bar_stub = 2131361925;

    public static final int action_mode_close_button = 2131361926;

    public static final int action_text = 2131361927;

    public static final int actions = 2131361928;

    public static final int activity_chooser_view_content = 2131361929;

    public static final int add = 2131361930;

    public static final int alertTitle = 2131361931;

    public static final int async = 2131361942;

    public static final int blocking = 2131361958;

    public static final int bottom = 2131361959;

    public static final int buttonPanel = 2131361991;

    public static final int checkbox = 2131362002;

    public static final int chronometer = 2131362009;

    public static final int content = 2131362022;

    public static final int contentPanel = 2131362024;

    public static final int custom = 2131362032;

    public static final int customPanel = 2131362033;

    public static final int decor_content_parent = 2131362038;

    public static final int default_activity_button = 2131362039;

    public static final int dialog_button = 2131362047;

    public static final int edit_query = 2131362070;

    public static final int end = 2131362072;

    public static final int expand_activities_button = 2131362082;

    public static final int expanded_menu = 2131362083;

    public static final int forever = 2131362094;

    public static final int fragment_container_view_tag = 2131362100;

    public static final int ghost_view = 2131362102;

    public static final int ghost_view_holder = 2131362103;

    public static final int group_divider = 2131362107;

    public static final int home = 2131362113;

    public static final int icon = 2131362120;

    public static final int icon_group = 2131362122;

    public static final int image = 2131362127;

    public static final int info = 2131362135;

    public static final int italic = 2131362139;

    public static final int left = 2131362148;

    public static final int line1 = 2131362150;

    public static final int line3 = 2131362151;

    public static final int listMode = 2131362155;

    public static final int list_item = 2131362156;

    public static final int message = 2131362183;

    public static final int multiply = 2131362216;

    public static final int none = 2131362233;

    public static final int normal = 2131362234;

    public static final int notification_background = 2131362236;

    public static final int notification_main_column = 2131362237;

    public static final int notification_main_column_container = 2131362238;

    public static final int parentPanel = 2131362249;

    public static final int parent_matrix = 2131362251;

    public static final int progress_circular = 2131362262;

    public static final int progress_horizontal = 2131362263;

    public static final int radio = 2131362265;

    public static final int right = 2131362282;

    public static final int right_icon = 2131362284;

    public static final int right_side = 2131362285;

    /**
     * This field and save_overlay_view are blank finals that take their values in the static
     * block. So they are not constant expressions: readers fetch them at run time, and they cannot
     * serve as switch case labels.
     */
    public static final int save_non_transition_alpha;

    public static final int save_overlay_view;

    public static final int screen = 2131362298;

    public static final int scrollIndicatorDown = 2131362300;

    public static final int scrollIndicatorUp = 2131362301;

    public static final int scrollView = 2131362302;

    public static final int search_badge = 2131362304;

    public static final int search_bar = 2131362305;

    public static final int search_button = 2131362306;

    public static final int search_close_btn = 2131362307;

    public static final int search_edit_frame = 2131362308;

    public static final int search_go_btn = 2131362309;

    public static final int search_mag_icon = 2131362310;

    public static final int search_plate = 2131362311;

    public static final int search_src_text = 2131362312;

    public static final int search_voice_btn = 2131362313;

    public static final int select_dialog_listview = 2131362316;

    public static final int shortcut = 2131362322;

    public static final int spacer = 2131362335;

    public static final int split_action_bar = 2131362340;

    public static final int src_atop = 2131362344;

    public static final int src_in = 2131362345;

    public static final int src_over = 2131362346;

    public static final int start = 2131362348;

    public static final int submenuarrow = 2131362358;

    public static final int submit_area = 2131362359;

    public static final int tabMode = 2131362361;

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

    public static final int textSpacerNoButtons = 2131362384;

    public static final int textSpacerNoTitle = 2131362385;

    public static final int time = 2131362402;

    public static final int title = 2131362403;

    public static final int titleDividerNoCustom = 2131362404;

    public static final int title_template = 2131362405;

    public static final int top = 2131362408;

    public static final int topPanel = 2131362409;

    /**
     * transition_current_scene, transition_layout_save and transition_position are also blank
     * finals set in the static block, with the same limits as save_non_transition_alpha.
     */
    public static final int transition_current_scene;

    public static final int transition_layout_save;

    public static final int transition_position;

    public static final int transition_scene_layoutid_cache = 2131362416;

    public static final int transition_transform = 2131362417;

    public static final int uniform = 2131362439;

    public static final int up = 2131362441;

    public static final int visible_removing_fragment_view_tag = 2131362453;

    public static final int wrap_content = 2131362464;

    static {
        // Each blank final must be assigned exactly once, and here is the only place this happens.
        save_non_transition_alpha = 2131362294;
        save_overlay_view = 2131362295;
        transition_current_scene = 2131362413;
        transition_layout_save = 2131362414;
        transition_position = 2131362415;
    }
}
