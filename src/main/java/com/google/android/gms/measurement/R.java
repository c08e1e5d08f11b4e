package com.google.android.gms.measurement;

public final class R
{
    public static final class attr {
        public static final int ambientEnabled = 2130772243;
        public static final int buttonSize = 2130772297;
        public static final int cameraBearing = 2130772228;
        public static final int cameraTargetLat = 2130772229;
        public static final int cameraTargetLng = 2130772230;
        public static final int cameraTilt = 2130772231;
        public static final int cameraZoom = 2130772232;
        public static final int circleCrop = 2130772226;
        public static final int colorScheme = 2130772298;
        public static final int imageAspectRatio = 2130772225;
        public static final int imageAspectRatioAdjust = 2130772224;
        public static final int liteMode = 2130772233;
        public static final int mapType = 2130772227;
        public static final int scopeUris = 2130772299;
        public static final int uiCompass = 2130772234;
        public static final int uiMapToolbar = 2130772242;
        public static final int uiRotateGestures = 2130772235;
        public static final int uiScrollGestures = 2130772236;
        public static final int uiTiltGestures = 2130772237;
        public static final int uiZoomControls = 2130772238;
        public static final int uiZoomGestures = 2130772239;
        public static final int useViewLifecycle = 2130772240;
        public static final int zOrderOnTop = 2130772241;
    }
    public static final class color {
        public static final int common_action_bar_splitter = 2131624058;
        public static final int common_google_signin_btn_text_dark = 2131624262;
        public static final int common_google_signin_btn_text_dark_default = 2131624059;
        public static final int common_google_signin_btn_text_dark_disabled = 2131624060;
        public static final int common_google_signin_btn_text_dark_focused = 2131624061;
        public static final int common_google_signin_btn_text_dark_pressed = 2131624062;
        public static final int common_google_signin_btn_text_light = 2131624263;
        public static final int common_google_signin_btn_text_light_default = 2131624063;
        public static final int common_google_signin_btn_text_light_disabled = 2131624064;
        public static final int common_google_signin_btn_text_light_focused = 2131624065;
        public static final int common_google_signin_btn_text_light_pressed = 2131624066;
        public static final int common_plus_signin_btn_text_dark = 2131624264;
        public static final int common_plus_signin_btn_text_dark_default = 2131624067;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131624068;
        public static final int common_plus_signin_btn_text_dark_focused = 2131624069;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131624070;
        public static final int common_plus_signin_btn_text_light = 2131624265;
        public static final int common_plus_signin_btn_text_light_default = 2131624071;
        public static final int common_plus_signin_btn_text_light_disabled = 2131624072;
        public static final int common_plus_signin_btn_text_light_focused = 2131624073;
        public static final int common_plus_signin_btn_text_light_pressed = 2131624074;
        public static final int place_autocomplete_prediction_primary_text = 2131624201;
        public static final int place_autocomplete_prediction_primary_text_highlight = 2131624202;
        public static final int place_autocomplete_prediction_secondary_text = 2131624203;
        public static final int place_autocomplete_search_hint = 2131624204;
        public static final int place_autocomplete_search_text = 2131624205;
        public static final int place_autocomplete_separator = 2131624206;
    }
    public static final class dimen {
        public static final int place_autocomplete_button_padding = 2131361959;
        public static final int place_autocomplete_powered_by_google_height = 2131361960;
        public static final int place_autocomplete_powered_by_google_start = 2131361961;
        public static final int place_autocomplete_prediction_height = 2131361962;
        public static final int place_autocomplete_prediction_horizontal_margin = 2131361963;
        public static final int place_autocomplete_prediction_primary_text = 2131361964;
        public static final int place_autocomplete_prediction_secondary_text = 2131361965;
        public static final int place_autocomplete_progress_horizontal_margin = 2131361966;
        public static final int place_autocomplete_progress_size = 2131361967;
        public static final int place_autocomplete_separator_start = 2131361968;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837771;
        public static final int common_google_signin_btn_icon_dark = 2130837772;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837773;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837774;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837775;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837776;
        public static final int common_google_signin_btn_icon_light = 2130837777;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837778;
        public static final int common_google_signin_btn_icon_light_focused = 2130837779;
        public static final int common_google_signin_btn_icon_light_normal = 2130837780;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837781;
        public static final int common_google_signin_btn_text_dark = 2130837782;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837783;
        public static final int common_google_signin_btn_text_dark_focused = 2130837784;
        public static final int common_google_signin_btn_text_dark_normal = 2130837785;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837786;
        public static final int common_google_signin_btn_text_light = 2130837787;
        public static final int common_google_signin_btn_text_light_disabled = 2130837788;
        public static final int common_google_signin_btn_text_light_focused = 2130837789;
        public static final int common_google_signin_btn_text_light_normal = 2130837790;
        public static final int common_google_signin_btn_text_light_pressed = 2130837791;
        public static final int common_ic_googleplayservices = 2130837792;
        public static final int common_plus_signin_btn_icon_dark = 2130837793;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837794;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837795;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837796;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837797;
        public static final int common_plus_signin_btn_icon_light = 2130837798;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837799;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837800;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837801;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837802;
        public static final int common_plus_signin_btn_text_dark = 2130837803;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837804;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837805;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837806;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837807;
        public static final int common_plus_signin_btn_text_light = 2130837808;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837809;
        public static final int common_plus_signin_btn_text_light_focused = 2130837810;
        public static final int common_plus_signin_btn_text_light_normal = 2130837811;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837812;
        public static final int places_ic_clear = 2130838035;
        public static final int places_ic_search = 2130838036;
        public static final int powered_by_google_dark = 2130838037;
        public static final int powered_by_google_light = 2130838038;
    }
    public static final class id {
        public static final int adjust_height = 2131689531;
        public static final int adjust_width = 2131689532;
        public static final int auto = 2131689546;
        public static final int dark = 2131689547;
        public static final int hybrid = 2131689533;
        public static final int icon_only = 2131689543;
        public static final int light = 2131689548;
        public static final int none = 2131689492;
        public static final int normal = 2131689487;
        public static final int place_autocomplete_clear_button = 2131690093;
        public static final int place_autocomplete_powered_by_google = 2131690095;
        public static final int place_autocomplete_prediction_primary_text = 2131690097;
        public static final int place_autocomplete_prediction_secondary_text = 2131690098;
        public static final int place_autocomplete_progress = 2131690096;
        public static final int place_autocomplete_search_button = 2131690091;
        public static final int place_autocomplete_search_input = 2131690092;
        public static final int place_autocomplete_separator = 2131690094;
        public static final int satellite = 2131689534;
        public static final int standard = 2131689544;
        public static final int terrain = 2131689535;
        public static final int wide = 2131689545;
        public static final int wrap_content = 2131689502;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131492870;
    }
    public static final class layout {
        public static final int place_autocomplete_fragment = 2130903229;
        public static final int place_autocomplete_item_powered_by_google = 2130903230;
        public static final int place_autocomplete_item_prediction = 2130903231;
        public static final int place_autocomplete_progress = 2130903232;
    }
    public static final class raw {
        public static final int gtm_analytics = 2131165184;
    }
    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131230852;
        public static final int auth_google_play_services_client_google_display_name = 2131230853;
        public static final int common_google_play_services_api_unavailable_text = 2131230755;
        public static final int common_google_play_services_enable_button = 2131230756;
        public static final int common_google_play_services_enable_text = 2131230757;
        public static final int common_google_play_services_enable_title = 2131230758;
        public static final int common_google_play_services_install_button = 2131230759;
        public static final int common_google_play_services_install_text_phone = 2131230760;
        public static final int common_google_play_services_install_text_tablet = 2131230761;
        public static final int common_google_play_services_install_title = 2131230762;
        public static final int common_google_play_services_invalid_account_text = 2131230763;
        public static final int common_google_play_services_invalid_account_title = 2131230764;
        public static final int common_google_play_services_network_error_text = 2131230765;
        public static final int common_google_play_services_network_error_title = 2131230766;
        public static final int common_google_play_services_notification_ticker = 2131230767;
        public static final int common_google_play_services_restricted_profile_title = 2131230769;
        public static final int common_google_play_services_restricted_profile_text = 2131230768;
        public static final int common_google_play_services_sign_in_failed_text = 2131230770;
        public static final int common_google_play_services_sign_in_failed_title = 2131230771;
        public static final int common_google_play_services_unknown_issue = 2131230772;
        public static final int common_google_play_services_unsupported_text = 2131230773;
        public static final int common_google_play_services_unsupported_title = 2131230774;
        public static final int common_google_play_services_update_button = 2131230775;
        public static final int common_google_play_services_update_text = 2131230776;
        public static final int common_google_play_services_update_title = 2131230777;
        public static final int common_google_play_services_updating_text = 2131230778;
        public static final int common_google_play_services_updating_title = 2131230779;
        public static final int common_google_play_services_wear_update_text = 2131230780;
        public static final int common_open_on_phone = 2131230781;
        public static final int common_signin_button_text = 2131230782;
        public static final int common_signin_button_text_long = 2131230783;
        public static final int place_autocomplete_clear_button = 2131230785;
        public static final int place_autocomplete_search_hint = 2131230786;
    }
    public static final class style {}
    public static final class styleable {
        public static final int[] LoadingImageView = { R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] MapAttrs = { R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat,
                R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.liteMode, R.attr.uiCompass,
                R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls,
                R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop, R.attr.uiMapToolbar,
                R.attr.ambientEnabled };
        public static final int MapAttrs_ambientEnabled = 16;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;
        public static final int[] SignInButton = { R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
