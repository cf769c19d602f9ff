/*
 * Maps each analytics event to the fixed string name sent for it, held in the public final value
 * field. Call sites pick a constant and read value or getValue() to get the name to record. all()
 * offers the same constants as a fresh array built on every call.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public enum AnalyticsEvent {

	/**
	 * The login constants split one outcome into separate names: a plain success, a general
	 * failure and several specific failure reasons, each with its own string.
	 */
	TOKEN_FROM_DEEPLINK( "open_via_deeplink" ),

	LOGIN_BTN_CLICK( "btn_login_click" ),

	LOGIN_SUCCESS( "event_login_success" ),

	LOGIN_ERROR( "event_login_failed" ),

	LOGIN_ERROR_MOBILE_ACCESS_BLOCKED( "event_login_failed_mobile_access_blocked" ),

	LOGIN_ERROR_INVALID_TOKEN( "event_login_failed_invalid_token" ),

	LOGIN_ERROR_EVENT_DISABLED( "event_login_failed_event_disabled" ),

	LOGIN_ERROR_2FA_REQUIRED( "event_login_failed_2fa_required" ),

	LOGIN_ERROR_UNKNOWN( "event_login_failed_unknown" ),

	LOGIN_ERROR_NO_INTERNET( "event_login_failed_no_internet" ),

	CONNECT_TO_STREAM_BTN_CLICK( "btn_connect_to_stream_click" ),

	DISCONNECT_TO_STREAM_BTN_CLICK( "btn_disconnect_from_stream_click" ),

	LOGOUT_BTN_CLICK( "btn_logout_click" ),

	DISCONNECT_BECAUSE_OF_DEEPLINK( "disconnect_because_of_deeplink" ),

	STREAM_TAB_SELECTED( "event_select_stream_tab" ),

	WATCH_TAB_SELECTED( "event_select_watch_tab" ),

	STREAMING_ENABLE_CAMERA_BTN_CLICK( "btn_enable_camera_click" ),

	STREAMING_DISABLE_CAMERA_BTN_CLICK( "btn_disable_camera_click" ),

	STREAMING_SWITCH_CAMERA_BTN_CLICK( "btn_switch_camera_click" ),

	FULLSCREEN_BTN_CLICK( "btn_fullscreen_click" ),

	MIC_BUTTON_CLICK( "btn_mic_click" ),

	IN_LANG_BTN_CLICK( "btn_in_lang_click" ),

	OUT_LANG_BTN_CLICK( "btn_out_lang_click" ),

	RAISE_HAND_BUTTON_CLICK( "btn_raise_hand_click" ),

	LOWER_HAND_BUTTON_CLICK( "btn_lower_hand_click" ),

	/**
	 * These preference constants end in CHECKED, but their strings use the "pref_" prefix and,
	 * except for the background music one, a "_changed" suffix.
	 */
	LOUDSPEAKER_CHECKED( "pref_loudspeaker_changed" ),

	DARK_THEME_CHECKED( "pref_theme_changed" ),

	AUTOVOLUME_CHECKED( "pref_autovolume_changed" ),

	BG_MUSIC_CHECKED( "pref_bg_music" ),

	/**
	 * The connection-test group covers start, normal finish, cancellation and error as four
	 * distinct names.
	 */
	TEST_CONNECTION_STARTED( "test_connection_started" ),

	TEST_CONNECTION_FINISHED( "test_connection_finished" ),

	TEST_CONNECTION_CANCELLED( "test_connection_cancelled" ),

	TEST_CONNECTION_ERROR( "test_connection_error" ),

	STREAMING_OPTION_SELECTED( "event_streaming_option_selected" ),

	STREAMING_OPTION_SELECTION_CANCELLED( "event_streaming_option_selection_canceled" ),

	SUBTITLES_BTN_CLICK( "btn_subtitles_click" );

	/**
	 * Lists every constant in declaration order, the same order values() gives. A new array is
	 * built per call, so a caller that changes its copy does not affect others. A constant added
	 * to the enum must also be added here by hand.
	 */
	public static final AnalyticsEvent[] all(){
		return new AnalyticsEvent[] { TOKEN_FROM_DEEPLINK, LOGIN_BTN_CLICK, LOGIN_SUCCESS, LOGIN_ERROR, LOGIN_ERROR_MOBILE_ACCESS_BLOCKED, LOGIN_ERROR_INVALID_TOKEN, LOGIN_ERROR_EVENT_DISABLED,
				LOGIN_ERROR_2FA_REQUIRED, LOGIN_ERROR_UNKNOWN, LOGIN_ERROR_NO_INTERNET, CONNECT_TO_STREAM_BTN_CLICK, DISCONNECT_TO_STREAM_BTN_CLICK, LOGOUT_BTN_CLICK, DISCONNECT_BECAUSE_OF_DEEPLINK,
				STREAM_TAB_SELECTED, WATCH_TAB_SELECTED, STREAMING_ENABLE_CAMERA_BTN_CLICK, STREAMING_DISABLE_CAMERA_BTN_CLICK, STREAMING_SWITCH_CAMERA_BTN_CLICK, FULLSCREEN_BTN_CLICK, MIC_BUTTON_CLICK,
				IN_LANG_BTN_CLICK, OUT_LANG_BTN_CLICK, RAISE_HAND_BUTTON_CLICK, LOWER_HAND_BUTTON_CLICK, LOUDSPEAKER_CHECKED, DARK_THEME_CHECKED, AUTOVOLUME_CHECKED, BG_MUSIC_CHECKED, TEST_CONNECTION_STARTED,
				TEST_CONNECTION_FINISHED, TEST_CONNECTION_CANCELLED, TEST_CONNECTION_ERROR, STREAMING_OPTION_SELECTED, STREAMING_OPTION_SELECTION_CANCELLED, SUBTITLES_BTN_CLICK, };
	}

	/**
	 * The string actually recorded for the event, set once by the constructor and never changed.
	 */
	@NotNull public final String value;

	private AnalyticsEvent( @NotNull String value ){
		this.value = value;
	}

	/**
	 * Returns the same string as the public field, for callers that use a getter.
	 */
	@NotNull public final String getValue(){
		return this.value;
	}
}
