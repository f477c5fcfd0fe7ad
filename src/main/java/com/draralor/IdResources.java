/*
 * Holds 537 int constants, one per name, whose values run without gaps from 0x7f090000 (ALT) to
 * 0x7f090218 (xyz). Each value is exactly one more than the value above it, and the names are
 * listed in ascending order of their raw character codes. A name's position and its value
 * therefore match: the nth constant equals 0x7f090000 plus n minus one. The class declares no
 * methods or mutable state, and other code only reads these fields. Because each field is static,
 * final and set from a constant expression, Java copies the value into every class that reads it
 * at compile time, so a changed value takes effect there only after those classes are recompiled.
 */
package com.draralor;

// resource id constants
public final class IdResources {
        /**
         * Offset zero from the base 0x7f090000. Every uppercase-initial name comes before every
         * lowercase-initial name because uppercase letters have smaller character codes, so the 13
         * such names here take offsets 0x00 through 0x0c. All 537 values are positive ints, since
         * each stays below 0x80000000. Each value is also distinct, so any mix of them can serve
         * as case labels in one switch or as keys in one map without a clash.
         */
        public static final int ALT = 0x7f090000;
        public static final int BOTTOM_END = 0x7f090001;
        public static final int BOTTOM_START = 0x7f090002;
        public static final int CTRL = 0x7f090003;
        /**
         * Follows CTRL even though it would come first in a case-insensitive sort. Comparing CTRL
         * and CropOverlayView, the second characters are 'T' (0x54) and 'r' (0x72), and 0x54 is
         * smaller. Ordering here is by raw character code, so anyone placing a new name must
         * compare names that way to predict its value.
         */
        public static final int CropOverlayView = 0x7f090004;
        public static final int CropProgressBar = 0x7f090005;
        public static final int FUNCTION = 0x7f090006;
        /**
         * Placed between FUNCTION (0x7f090006) and META (0x7f090008) because 'F' < 'I' < 'M'. The
         * underscore and lowercase letters later in the name do not affect that placement, since
         * the first character already decides it.
         */
        public static final int ImageView_image = 0x7f090007;
        public static final int META = 0x7f090008;
        public static final int SHIFT = 0x7f090009;
        public static final int SYM = 0x7f09000a;
        public static final int TOP_END = 0x7f09000b;
        public static final int TOP_START = 0x7f09000c;
        /**
         * First lowercase-initial name, at offset 0x0d, directly after TOP_START at 0x0c. From
         * here on the ordering continues by character code, and every step still adds one to the
         * value.
         */
        public static final int accessibility_action_clickable_span = 0x7f09000d;
        public static final int accessibility_custom_action_0 = 0x7f09000e;
        public static final int accessibility_custom_action_1 = 0x7f09000f;
        /**
         * Numeric suffixes are ordered as text, not as numbers. _1 is 0x7f09000f, then _10 through
         * _19 take 0x10 to 0x19, and _2 only comes at 0x1a because '1' sorts before '2'. A value
         * therefore cannot be computed as a base plus the suffix, and code that needs action n
         * must name the constant for n. The 32 names _0 through _31 fill 0x0e to 0x2d with no
         * gaps.
         */
        public static final int accessibility_custom_action_10 = 0x7f090010;
        public static final int accessibility_custom_action_11 = 0x7f090011;
        public static final int accessibility_custom_action_12 = 0x7f090012;
        public static final int accessibility_custom_action_13 = 0x7f090013;
        public static final int accessibility_custom_action_14 = 0x7f090014;
        public static final int accessibility_custom_action_15 = 0x7f090015;
        public static final int accessibility_custom_action_16 = 0x7f090016;
        public static final int accessibility_custom_action_17 = 0x7f090017;
        public static final int accessibility_custom_action_18 = 0x7f090018;
        public static final int accessibility_custom_action_19 = 0x7f090019;
        public static final int accessibility_custom_action_2 = 0x7f09001a;
        /**
         * _20 at 0x1b follows _2 at 0x1a because a string that is a prefix of a longer one sorts
         * first. The same rule places _30 right after _3.
         */
        public static final int accessibility_custom_action_20 = 0x7f09001b;
        public static final int accessibility_custom_action_21 = 0x7f09001c;
        public static final int accessibility_custom_action_22 = 0x7f09001d;
        public static final int accessibility_custom_action_23 = 0x7f09001e;
        public static final int accessibility_custom_action_24 = 0x7f09001f;
        public static final int accessibility_custom_action_25 = 0x7f090020;
        public static final int accessibility_custom_action_26 = 0x7f090021;
        public static final int accessibility_custom_action_27 = 0x7f090022;
        public static final int accessibility_custom_action_28 = 0x7f090023;
        public static final int accessibility_custom_action_29 = 0x7f090024;
        public static final int accessibility_custom_action_3 = 0x7f090025;
        public static final int accessibility_custom_action_30 = 0x7f090026;
        public static final int accessibility_custom_action_31 = 0x7f090027;
        /**
         * _4 through _9 close the run at 0x28 to 0x2d, because the single digits 4 to 9 sort after
         * every two-digit suffix starting with 1, 2 or 3.
         */
        public static final int accessibility_custom_action_4 = 0x7f090028;
        public static final int accessibility_custom_action_5 = 0x7f090029;
        public static final int accessibility_custom_action_6 = 0x7f09002a;
        public static final int accessibility_custom_action_7 = 0x7f09002b;
        public static final int accessibility_custom_action_8 = 0x7f09002c;
        public static final int accessibility_custom_action_9 = 0x7f09002d;
        /**
         * Takes 0x7f09002e, one past the last accessibility_custom_action value. A group of
         * related names is not padded or aligned to a round offset; the next name simply takes the
         * next value.
         */
        public static final int action_bar = 0x7f09002e;
        public static final int action_bar_activity_content = 0x7f09002f;
        public static final int action_bar_container = 0x7f090030;
        public static final int action_bar_root = 0x7f090031;
        public static final int action_bar_spinner = 0x7f090032;
        public static final int action_bar_subtitle = 0x7f090033;
        public static final int action_bar_title = 0x7f090034;
        public static final int action_container = 0x7f090035;
        public static final int action_context_bar = 0x7f090036;
        public static final int action_divider = 0x7f090037;
        public static final int action_image = 0x7f090038;
        public static final int action_menu_divider = 0x7f090039;
        public static final int action_menu_presenter = 0x7f09003a;
        public static final int action_mode_bar = 0x7f09003b;
        public static final int action_mode_bar_stub = 0x7f09003c;
        public static final int action_mode_close_button = 0x7f09003d;
        public static final int action_text = 0x7f09003e;
        public static final int actions = 0x7f09003f;
        public static final int activity_chooser_view_content = 0x7f090040;
        public static final int add = 0x7f090041;
        public static final int adjust_height = 0x7f090042;
        public static final int adjust_width = 0x7f090043;
        public static final int alertTitle = 0x7f090044;
        public static final int all = 0x7f090045;
        public static final int always = 0x7f090046;
        public static final int async = 0x7f090047;
        public static final int auto = 0x7f090048;
        public static final int barrier = 0x7f090049;
        public static final int beginning = 0x7f09004a;
        public static final int blocking = 0x7f09004b;
        public static final int bottom = 0x7f09004c;
        public static final int bottomNavigation = 0x7f09004d;
        /**
         * The btn-prefixed names run from 0x4e here to 0x61. btn_confirm (0x60) comes after
         * btnUpdate (0x5f) because '_' is 0x5f and 'U' is 0x55. btntryAgain (0x61) comes last
         * because lowercase 't' is larger than '_'.
         */
        public static final int btnApply = 0x7f09004e;
        public static final int btnCancel = 0x7f09004f;
        public static final int btnDelete = 0x7f090050;
        public static final int btnDeleteAccount = 0x7f090051;
        public static final int btnGetStarted = 0x7f090052;
        public static final int btnLetsBegin = 0x7f090053;
        public static final int btnLetsPlay = 0x7f090054;
        public static final int btnLogin = 0x7f090055;
        public static final int btnLogout = 0x7f090056;
        public static final int btnNext = 0x7f090057;
        public static final int btnPlayAgain = 0x7f090058;
        public static final int btnReport = 0x7f090059;
        public static final int btnRetry = 0x7f09005a;
        public static final int btnSave = 0x7f09005b;
        public static final int btnSend = 0x7f09005c;
        public static final int btnSignup = 0x7f09005d;
        /**
         * btnTryAgain (0x7f09005e) and btntryAgain (0x7f090061) differ only in the case of one
         * letter. Java names are case-sensitive, so they are separate constants with different
         * values, and using one in place of the other yields a different number.
         */
        public static final int btnTryAgain = 0x7f09005e;
        public static final int btnUpdate = 0x7f09005f;
        public static final int btn_confirm = 0x7f090060;
        public static final int btntryAgain = 0x7f090061;
        public static final int buttonPanel = 0x7f090062;
        public static final int cancel = 0x7f090063;
        public static final int cancel_button = 0x7f090064;
        public static final int center = 0x7f090065;
        public static final int centerCrop = 0x7f090066;
        public static final int centerInside = 0x7f090067;
        public static final int center_horizontal = 0x7f090068;
        public static final int center_vertical = 0x7f090069;
        public static final int chains = 0x7f09006a;
        public static final int checkbox = 0x7f09006b;
        public static final int checked = 0x7f09006c;
        public static final int chip = 0x7f09006d;
        public static final int chip_group = 0x7f09006e;
        public static final int chronometer = 0x7f09006f;
        public static final int clear_text = 0x7f090070;
        public static final int clip_horizontal = 0x7f090071;
        public static final int clip_vertical = 0x7f090072;
        public static final int collapseActionView = 0x7f090073;
        public static final int confirm_button = 0x7f090074;
        public static final int container = 0x7f090075;
        public static final int content = 0x7f090076;
        public static final int contentPanel = 0x7f090077;
        public static final int coordinator = 0x7f090078;
        public static final int credits = 0x7f090079;
        /**
         * cropImageView (0x7a) sorts before crop_image_menu_crop (0x7b) since 'I' (0x49) is
         * smaller than '_' (0x5f). The six crop_image_menu_ names then fill 0x7b to 0x80 in the
         * order of their suffixes.
         */
        public static final int cropImageView = 0x7f09007a;
        public static final int crop_image_menu_crop = 0x7f09007b;
        public static final int crop_image_menu_flip = 0x7f09007c;
        public static final int crop_image_menu_flip_horizontally = 0x7f09007d;
        public static final int crop_image_menu_flip_vertically = 0x7f09007e;
        public static final int crop_image_menu_rotate_left = 0x7f09007f;
        public static final int crop_image_menu_rotate_right = 0x7f090080;
        public static final int custom = 0x7f090081;
        public static final int customPanel = 0x7f090082;
        public static final int cut = 0x7f090083;
        /**
         * The ten cv-prefixed names occupy 0x84 through 0x8d consecutively. Their order follows
         * the capital letter after the prefix, so cvTermsofUse, despite its lowercase 'o', still
         * sorts by 'T' and lands last at 0x8d.
         */
        public static final int cvChangePassword = 0x7f090084;
        public static final int cvCredits = 0x7f090085;
        public static final int cvDeleteAccount = 0x7f090086;
        public static final int cvDiscountFrame = 0x7f090087;
        public static final int cvLevelFrame = 0x7f090088;
        public static final int cvPrivacyPolicy = 0x7f090089;
        public static final int cvQuiz = 0x7f09008a;
        public static final int cvQuizOption = 0x7f09008b;
        public static final int cvSettings = 0x7f09008c;
        public static final int cvTermsofUse = 0x7f09008d;
        public static final int dark = 0x7f09008e;
        public static final int date_picker_actions = 0x7f09008f;
        public static final int decor_content_parent = 0x7f090090;
        public static final int default_activity_button = 0x7f090091;
        public static final int delete_account = 0x7f090092;
        public static final int delete_account_title = 0x7f090093;
        public static final int design_bottom_sheet = 0x7f090094;
        public static final int design_menu_item_action_area = 0x7f090095;
        public static final int design_menu_item_action_area_stub = 0x7f090096;
        public static final int design_menu_item_text = 0x7f090097;
        public static final int design_navigation_view = 0x7f090098;
        public static final int dialog_button = 0x7f090099;
        public static final int dimensions = 0x7f09009a;
        public static final int direct = 0x7f09009b;
        public static final int disableHome = 0x7f09009c;
        public static final int downloadIelts = 0x7f09009d;
        public static final int dropdown_menu = 0x7f09009e;
        public static final int edit_query = 0x7f09009f;
        public static final int end = 0x7f0900a0;
        public static final int enterAlways = 0x7f0900a1;
        public static final int enterAlwaysCollapsed = 0x7f0900a2;
        /**
         * etOther (0xaa) and etOthers (0xab) are two separate constants, and the shorter name
         * sorts first because it is a prefix of the longer one. The same pattern appears with
         * rbOther and rbOthers further down.
         */
        public static final int etCode = 0x7f0900a3;
        public static final int etConfirmPassword = 0x7f0900a4;
        public static final int etDOB = 0x7f0900a5;
        public static final int etEmail = 0x7f0900a6;
        public static final int etName = 0x7f0900a7;
        public static final int etNewPassword = 0x7f0900a8;
        public static final int etOldPassword = 0x7f0900a9;
        public static final int etOther = 0x7f0900aa;
        public static final int etOthers = 0x7f0900ab;
        public static final int etPassword = 0x7f0900ac;
        public static final int etRenterPassword = 0x7f0900ad;
        public static final int exitUntilCollapsed = 0x7f0900ae;
        public static final int expand_activities_button = 0x7f0900af;
        public static final int expanded_menu = 0x7f0900b0;
        public static final int fade = 0x7f0900b1;
        public static final int fill = 0x7f0900b2;
        public static final int fill_horizontal = 0x7f0900b3;
        public static final int fill_vertical = 0x7f0900b4;
        public static final int filled = 0x7f0900b5;
        public static final int filter_chip = 0x7f0900b6;
        public static final int fitCenter = 0x7f0900b7;
        public static final int fitToContents = 0x7f0900b8;
        public static final int fixed = 0x7f0900b9;
        public static final int flContainer = 0x7f0900ba;
        public static final int flGame = 0x7f0900bb;
        public static final int flOption = 0x7f0900bc;
        public static final int flSet = 0x7f0900bd;
        /**
         * force_update_message (0xbe) precedes force_update_title (0xbf) because 'm' < 't'.
         * forever (0xc0) follows both because, at the fifth character, 'c' in "force" sorts before
         * 'e' in "forev".
         */
        public static final int force_update_message = 0x7f0900be;
        public static final int force_update_title = 0x7f0900bf;
        public static final int forever = 0x7f0900c0;
        public static final int gameInstruction = 0x7f0900c1;
        public static final int ghost_view = 0x7f0900c2;
        public static final int ghost_view_holder = 0x7f0900c3;
        public static final int glide_custom_view_target_tag = 0x7f0900c4;
        public static final int gone = 0x7f0900c5;
        public static final int group_divider = 0x7f0900c6;
        public static final int groups = 0x7f0900c7;
        public static final int hideable = 0x7f0900c8;
        public static final int home = 0x7f0900c9;
        public static final int homeAsUp = 0x7f0900ca;
        public static final int icon = 0x7f0900cb;
        public static final int icon_group = 0x7f0900cc;
        public static final int icon_only = 0x7f0900cd;
        public static final int ifRoom = 0x7f0900ce;
        public static final int image = 0x7f0900cf;
        public static final int includeNoInternet = 0x7f0900d0;
        public static final int info = 0x7f0900d1;
        public static final int invisible = 0x7f0900d2;
        public static final int italic = 0x7f0900d3;
        public static final int item_touch_helper_previous_elevation = 0x7f0900d4;
        public static final int ivAchievementGif = 0x7f0900d5;
        public static final int ivAvatar = 0x7f0900d6;
        public static final int ivAvatarSelected = 0x7f0900d7;
        public static final int ivBack = 0x7f0900d8;
        public static final int ivBookmark = 0x7f0900d9;
        public static final int ivCancel = 0x7f0900da;
        public static final int ivCredits = 0x7f0900db;
        public static final int ivCustomLoader = 0x7f0900dc;
        public static final int ivEditAvatar = 0x7f0900dd;
        public static final int ivGameIntro = 0x7f0900de;
        public static final int ivGameStatusIcon = 0x7f0900df;
        public static final int ivGameTile = 0x7f0900e0;
        public static final int ivGoogle = 0x7f0900e1;
        public static final int ivLevelBanner = 0x7f0900e2;
        /**
         * ivLife_1 to ivLife_3 take the consecutive values 0xe3, 0xe4 and 0xe5. For these three
         * single-digit suffixes the value does equal 0x7f0900e2 plus the suffix, but only because
         * no suffix in this run has two digits.
         */
        public static final int ivLife_1 = 0x7f0900e3;
        public static final int ivLife_2 = 0x7f0900e4;
        public static final int ivLife_3 = 0x7f0900e5;
        /**
         * Unlike ivLife_, this run mixes one- and two-digit suffixes, so _10 (0xe7) sits between
         * _1 (0xe6) and _2 (0xe8), and _9 ends the run at 0xef. Mapping an index n to its constant
         * by adding n to a base gives the wrong constant for n = 2 through 10. A table listing the
         * ten names in numeric order gives the right one for each index.
         */
        public static final int ivOptionStatus_1 = 0x7f0900e6;
        public static final int ivOptionStatus_10 = 0x7f0900e7;
        public static final int ivOptionStatus_2 = 0x7f0900e8;
        public static final int ivOptionStatus_3 = 0x7f0900e9;
        public static final int ivOptionStatus_4 = 0x7f0900ea;
        public static final int ivOptionStatus_5 = 0x7f0900eb;
        public static final int ivOptionStatus_6 = 0x7f0900ec;
        public static final int ivOptionStatus_7 = 0x7f0900ed;
        public static final int ivOptionStatus_8 = 0x7f0900ee;
        public static final int ivOptionStatus_9 = 0x7f0900ef;
        public static final int ivRedo = 0x7f0900f0;
        public static final int ivSetBg = 0x7f0900f1;
        public static final int ivSetGo = 0x7f0900f2;
        public static final int ivSetIcon = 0x7f0900f3;
        public static final int ivSound = 0x7f0900f4;
        public static final int ivSoundIcon = 0x7f0900f5;
        public static final int ivTimerAnimation = 0x7f0900f6;
        public static final int ivWelcome = 0x7f0900f7;
        public static final int labeled = 0x7f0900f8;
        public static final int largeLabel = 0x7f0900f9;
        public static final int layoutBottom = 0x7f0900fa;
        public static final int layoutTop = 0x7f0900fb;
        public static final int layout_profile_1 = 0x7f0900fc;
        public static final int layout_profile_2 = 0x7f0900fd;
        public static final int left = 0x7f0900fe;
        public static final int levelQuiz = 0x7f0900ff;
        public static final int light = 0x7f090100;
        public static final int line = 0x7f090101;
        /**
         * line1 (0x102) and line3 (0x103) are adjacent, and no value is held back for a line2.
         * Values depend only on which names exist and on their order.
         */
        public static final int line1 = 0x7f090102;
        public static final int line3 = 0x7f090103;
        public static final int listMode = 0x7f090104;
        public static final int list_item = 0x7f090105;
        public static final int llBlankTextView = 0x7f090106;
        public static final int llGameLevelFrame = 0x7f090107;
        public static final int llNoInternet = 0x7f090108;
        public static final int llOptions = 0x7f090109;
        public static final int llQuestion = 0x7f09010a;
        public static final int llQuestionStatus = 0x7f09010b;
        public static final int login = 0x7f09010c;
        public static final int masked = 0x7f09010d;
        public static final int message = 0x7f09010e;
        public static final int middle = 0x7f09010f;
        public static final int mini = 0x7f090110;
        public static final int month_grid = 0x7f090111;
        public static final int month_navigation_bar = 0x7f090112;
        public static final int month_navigation_fragment_toggle = 0x7f090113;
        public static final int month_navigation_next = 0x7f090114;
        public static final int month_navigation_previous = 0x7f090115;
        public static final int month_title = 0x7f090116;
        public static final int moveToIelts = 0x7f090117;
        /**
         * The mtrl_ names form a contiguous run of 20 constants from 0x118 to 0x12b. Within it,
         * the mtrl_calendar_ names come before mtrl_card_ because 'l' sorts before 'r'.
         */
        public static final int mtrl_calendar_day_selector_frame = 0x7f090118;
        public static final int mtrl_calendar_days_of_week = 0x7f090119;
        public static final int mtrl_calendar_frame = 0x7f09011a;
        public static final int mtrl_calendar_main_pane = 0x7f09011b;
        public static final int mtrl_calendar_months = 0x7f09011c;
        public static final int mtrl_calendar_selection_frame = 0x7f09011d;
        public static final int mtrl_calendar_text_input_frame = 0x7f09011e;
        public static final int mtrl_calendar_year_selector_frame = 0x7f09011f;
        public static final int mtrl_card_checked_layer_id = 0x7f090120;
        public static final int mtrl_child_content_container = 0x7f090121;
        public static final int mtrl_internal_children_alpha_tag = 0x7f090122;
        public static final int mtrl_picker_fullscreen = 0x7f090123;
        public static final int mtrl_picker_header = 0x7f090124;
        public static final int mtrl_picker_header_selection_text = 0x7f090125;
        public static final int mtrl_picker_header_title_and_selection = 0x7f090126;
        public static final int mtrl_picker_header_toggle = 0x7f090127;
        public static final int mtrl_picker_text_input_date = 0x7f090128;
        public static final int mtrl_picker_text_input_range_end = 0x7f090129;
        public static final int mtrl_picker_text_input_range_start = 0x7f09012a;
        public static final int mtrl_picker_title_text = 0x7f09012b;
        public static final int multiply = 0x7f09012c;
        /**
         * Four nav_ constants take 0x12d to 0x130 in the order of their suffixes.
         * navigation_header_container (0x131) follows them directly, since "nav_" and "navi"
         * diverge at '_' (0x5f) versus 'i' (0x69).
         */
        public static final int nav_challenges = 0x7f09012d;
        public static final int nav_game = 0x7f09012e;
        public static final int nav_home = 0x7f09012f;
        public static final int nav_profile = 0x7f090130;
        public static final int navigation_header_container = 0x7f090131;
        public static final int never = 0x7f090132;
        public static final int noScroll = 0x7f090133;
        public static final int no_internet = 0x7f090134;
        public static final int none = 0x7f090135;
        public static final int normal = 0x7f090136;
        public static final int notification_background = 0x7f090137;
        public static final int notification_main_column = 0x7f090138;
        public static final int notification_main_column_container = 0x7f090139;
        public static final int off = 0x7f09013a;
        public static final int on = 0x7f09013b;
        public static final int onTouch = 0x7f09013c;
        public static final int open_external_link_activity = 0x7f09013d;
        public static final int otp_view = 0x7f09013e;
        public static final int outline = 0x7f09013f;
        public static final int oval = 0x7f090140;
        public static final int packed = 0x7f090141;
        public static final int parallax = 0x7f090142;
        public static final int parent = 0x7f090143;
        public static final int parentPanel = 0x7f090144;
        public static final int parent_matrix = 0x7f090145;
        public static final int password_toggle = 0x7f090146;
        public static final int pbCreditLoader = 0x7f090147;
        public static final int pbLevelProgress = 0x7f090148;
        public static final int pbLoader = 0x7f090149;
        public static final int pbTimer = 0x7f09014a;
        public static final int peekHeight = 0x7f09014b;
        public static final int percent = 0x7f09014c;
        public static final int pin = 0x7f09014d;
        public static final int progress_circular = 0x7f09014e;
        public static final int progress_horizontal = 0x7f09014f;
        public static final int quizintro = 0x7f090150;
        public static final int radio = 0x7f090151;
        /**
         * rbDoNotNotify (0x152) and rbDontNotify (0x153) sort apart by 'N' versus 'n' and are
         * distinct constants. The same holds for the pairs rbOnce/rbOnceADay,
         * rbThrice/rbThriceADay and rbTwice/rbTwiceADay, where in each pair the shorter name takes
         * the lower value.
         */
        public static final int rbDoNotNotify = 0x7f090152;
        public static final int rbDontNotify = 0x7f090153;
        public static final int rbFemale = 0x7f090154;
        public static final int rbIelts = 0x7f090155;
        public static final int rbIeltsPrep = 0x7f090156;
        public static final int rbMale = 0x7f090157;
        public static final int rbOnce = 0x7f090158;
        public static final int rbOnceADay = 0x7f090159;
        public static final int rbOther = 0x7f09015a;
        public static final int rbOthers = 0x7f09015b;
        public static final int rbThrice = 0x7f09015c;
        public static final int rbThriceADay = 0x7f09015d;
        public static final int rbTwice = 0x7f09015e;
        public static final int rbTwiceADay = 0x7f09015f;
        /**
         * rbVacabulary (0x160) and rbVocabulary (0x161) are separate constants one value apart,
         * and 'a' sorts before 'o', so the first has the lower value.
         */
        public static final int rbVacabulary = 0x7f090160;
        public static final int rbVocabulary = 0x7f090161;
        public static final int rectangle = 0x7f090162;
        public static final int referralcode1 = 0x7f090163;
        public static final int rgGender = 0x7f090164;
        public static final int rgNotification = 0x7f090165;
        public static final int rgPurpose = 0x7f090166;
        public static final int right = 0x7f090167;
        public static final int right_icon = 0x7f090168;
        public static final int right_side = 0x7f090169;
        public static final int rounded = 0x7f09016a;
        public static final int rvAvatar = 0x7f09016b;
        public static final int rvGameLevel = 0x7f09016c;
        public static final int rvGames = 0x7f09016d;
        public static final int rvQuizOptions = 0x7f09016e;
        public static final int rvSet = 0x7f09016f;
        public static final int rvWordOfDay = 0x7f090170;
        public static final int save_non_transition_alpha = 0x7f090171;
        public static final int save_overlay_view = 0x7f090172;
        public static final int scale = 0x7f090173;
        public static final int screen = 0x7f090174;
        public static final int scroll = 0x7f090175;
        public static final int scrollIndicatorDown = 0x7f090176;
        public static final int scrollIndicatorUp = 0x7f090177;
        /**
         * scroll (0x175) heads a run in which scrollIndicatorDown, scrollIndicatorUp and
         * scrollView (0x176 to 0x178) come before scrollable (0x179). The uppercase 'I' and 'V'
         * sort ahead of the lowercase 'a'.
         */
        public static final int scrollView = 0x7f090178;
        public static final int scrollable = 0x7f090179;
        public static final int search_badge = 0x7f09017a;
        public static final int search_bar = 0x7f09017b;
        public static final int search_button = 0x7f09017c;
        public static final int search_close_btn = 0x7f09017d;
        public static final int search_edit_frame = 0x7f09017e;
        public static final int search_go_btn = 0x7f09017f;
        public static final int search_mag_icon = 0x7f090180;
        public static final int search_plate = 0x7f090181;
        public static final int search_src_text = 0x7f090182;
        public static final int search_voice_btn = 0x7f090183;
        public static final int select_dialog_listview = 0x7f090184;
        public static final int selected = 0x7f090185;
        public static final int shortcut = 0x7f090186;
        public static final int showCustom = 0x7f090187;
        public static final int showHome = 0x7f090188;
        public static final int showTitle = 0x7f090189;
        public static final int skip = 0x7f09018a;
        public static final int skipCollapsed = 0x7f09018b;
        public static final int slide = 0x7f09018c;
        public static final int smallLabel = 0x7f09018d;
        public static final int snackbar_action = 0x7f09018e;
        public static final int snackbar_text = 0x7f09018f;
        public static final int snap = 0x7f090190;
        public static final int snapMargins = 0x7f090191;
        public static final int spacer = 0x7f090192;
        public static final int split_action_bar = 0x7f090193;
        public static final int spread = 0x7f090194;
        public static final int spread_inside = 0x7f090195;
        public static final int src_atop = 0x7f090196;
        public static final int src_in = 0x7f090197;
        public static final int src_over = 0x7f090198;
        public static final int standard = 0x7f090199;
        public static final int start = 0x7f09019a;
        public static final int stretch = 0x7f09019b;
        public static final int submenuarrow = 0x7f09019c;
        public static final int submit_area = 0x7f09019d;
        public static final int submitbtn = 0x7f09019e;
        public static final int subtitle = 0x7f09019f;
        public static final int tabMode = 0x7f0901a0;
        /**
         * The eight tag_ names run from 0x1a1 to 0x1a8. tag_accessibility_actions precedes
         * tag_accessibility_clickable_spans because 'a' < 'c' at their first differing character.
         */
        public static final int tag_accessibility_actions = 0x7f0901a1;
        public static final int tag_accessibility_clickable_spans = 0x7f0901a2;
        public static final int tag_accessibility_heading = 0x7f0901a3;
        public static final int tag_accessibility_pane_title = 0x7f0901a4;
        public static final int tag_screen_reader_focusable = 0x7f0901a5;
        public static final int tag_transition_group = 0x7f0901a6;
        public static final int tag_unhandled_key_event_manager = 0x7f0901a7;
        public static final int tag_unhandled_key_listeners = 0x7f0901a8;
        public static final int termsOfUseTv = 0x7f0901a9;
        public static final int test_checkbox_android_button_tint = 0x7f0901aa;
        public static final int test_checkbox_app_button_tint = 0x7f0901ab;
        /**
         * text (0x1ac) comes before text2 (0x1ad), then the names with uppercase 'E' and 'S', and
         * only after those the text_ names from 0x1b2. This matches the character-code order used
         * throughout: the bare prefix first, then the digit '2' (0x32), then uppercase letters,
         * then '_'.
         */
        public static final int text = 0x7f0901ac;
        public static final int text2 = 0x7f0901ad;
        public static final int textEnd = 0x7f0901ae;
        public static final int textSpacerNoButtons = 0x7f0901af;
        public static final int textSpacerNoTitle = 0x7f0901b0;
        public static final int textStart = 0x7f0901b1;
        public static final int text_input_end_icon = 0x7f0901b2;
        public static final int text_input_start_icon = 0x7f0901b3;
        public static final int text_message = 0x7f0901b4;
        public static final int textinput_counter = 0x7f0901b5;
        public static final int textinput_error = 0x7f0901b6;
        public static final int textinput_helper_text = 0x7f0901b7;
        public static final int time = 0x7f0901b8;
        public static final int tipDOB = 0x7f0901b9;
        public static final int tipEmail = 0x7f0901ba;
        public static final int tipName = 0x7f0901bb;
        public static final int title = 0x7f0901bc;
        public static final int titleDividerNoCustom = 0x7f0901bd;
        public static final int title_template = 0x7f0901be;
        public static final int tlGameLevel = 0x7f0901bf;
        public static final int top = 0x7f0901c0;
        public static final int topPanel = 0x7f0901c1;
        public static final int touch_outside = 0x7f0901c2;
        public static final int transition_current_scene = 0x7f0901c3;
        public static final int transition_layout_save = 0x7f0901c4;
        public static final int transition_position = 0x7f0901c5;
        public static final int transition_scene_layoutid_cache = 0x7f0901c6;
        public static final int transition_transform = 0x7f0901c7;
        /**
         * The tv-prefixed names span 65 constants, from 0x1c8 here to 0x208 at tvpointEarned. The
         * three at the end show the ordering rule: tvWord (0x206) with uppercase 'W', then
         * tv_passwoordnotmatch (0x207) with '_', then tvpointEarned (0x208) with lowercase 'p'.
         */
        public static final int tvAnswer = 0x7f0901c8;
        public static final int tvAppName = 0x7f0901c9;
        public static final int tvBack = 0x7f0901ca;
        public static final int tvBestScoreMessage = 0x7f0901cb;
        public static final int tvCongratulations = 0x7f0901cc;
        public static final int tvCorrect = 0x7f0901cd;
        /**
         * tvCredit (0x1ce), tvCreditMsg (0x1cf) and tvCredits (0x1d0) are three distinct
         * constants. tvCreditMsg falls between the other two because 'M' (0x4d) sorts before 's'
         * (0x73).
         */
        public static final int tvCredit = 0x7f0901ce;
        public static final int tvCreditMsg = 0x7f0901cf;
        public static final int tvCredits = 0x7f0901d0;
        public static final int tvCreditsMsg = 0x7f0901d1;
        public static final int tvDuration = 0x7f0901d2;
        public static final int tvEditProfile = 0x7f0901d3;
        public static final int tvEmptyPassword = 0x7f0901d4;
        public static final int tvErrorCode = 0x7f0901d5;
        public static final int tvErrorEmail = 0x7f0901d6;
        public static final int tvErrorMessage = 0x7f0901d7;
        public static final int tvErrorName = 0x7f0901d8;
        /**
         * Code must use this name exactly as spelled, with the doubled 'w'. A constant named with
         * a different spelling would be a different field, or no field at all.
         */
        public static final int tvErrorPasswword = 0x7f0901d9;
        public static final int tvForgotPassword = 0x7f0901da;
        public static final int tvGameBestScore = 0x7f0901db;
        public static final int tvGameDesc = 0x7f0901dc;
        public static final int tvGameName = 0x7f0901dd;
        public static final int tvGameQuestion = 0x7f0901de;
        public static final int tvGameReasonMeessage = 0x7f0901df;
        public static final int tvGameScore = 0x7f0901e0;
        public static final int tvGameStatusMessage = 0x7f0901e1;
        public static final int tvGender = 0x7f0901e2;
        public static final int tvIntroDesc = 0x7f0901e3;
        public static final int tvLevelName = 0x7f0901e4;
        public static final int tvLevelPercentage = 0x7f0901e5;
        public static final int tvLevelScoreMsg = 0x7f0901e6;
        public static final int tvLevelScoreStatus = 0x7f0901e7;
        public static final int tvLogin = 0x7f0901e8;
        public static final int tvLogout = 0x7f0901e9;
        public static final int tvMessage = 0x7f0901ea;
        public static final int tvName = 0x7f0901eb;
        public static final int tvNegative = 0x7f0901ec;
        public static final int tvNotificationHead = 0x7f0901ed;
        public static final int tvPositive = 0x7f0901ee;
        public static final int tvPurpose = 0x7f0901ef;
        public static final int tvQuizOption = 0x7f0901f0;
        public static final int tvQuizQuestion = 0x7f0901f1;
        public static final int tvQuizScore = 0x7f0901f2;
        public static final int tvQuizTotal = 0x7f0901f3;
        /**
         * tvRefererralcodeFailure and tvRefererralcodeSuccessful must be referred to exactly as
         * written. Their values differ by one (0x1f4 and 0x1f5) because 'F' sorts before 'S'.
         */
        public static final int tvRefererralcodeFailure = 0x7f0901f4;
        public static final int tvRefererralcodeSuccessful = 0x7f0901f5;
        public static final int tvResendVerificationCode = 0x7f0901f6;
        public static final int tvRewardCreditHead = 0x7f0901f7;
        public static final int tvSelectAvatar = 0x7f0901f8;
        public static final int tvSetDesc = 0x7f0901f9;
        public static final int tvSetName = 0x7f0901fa;
        public static final int tvSetPoints = 0x7f0901fb;
        public static final int tvSignup = 0x7f0901fc;
        public static final int tvSkip = 0x7f0901fd;
        public static final int tvSound = 0x7f0901fe;
        public static final int tvStart = 0x7f0901ff;
        public static final int tvSubHead = 0x7f090200;
        public static final int tvSubWord = 0x7f090201;
        public static final int tvTitle = 0x7f090202;
        public static final int tvUserName = 0x7f090203;
        public static final int tvWelcome = 0x7f090204;
        public static final int tvWelcomeMsg = 0x7f090205;
        public static final int tvWord = 0x7f090206;
        public static final int tv_passwoordnotmatch = 0x7f090207;
        public static final int tvpointEarned = 0x7f090208;
        /**
         * unchecked (0x209) is the first name after the tv group, at one past tvpointEarned. The
         * tv run therefore ends exactly where the u-initial names begin.
         */
        public static final int unchecked = 0x7f090209;
        public static final int uniform = 0x7f09020a;
        public static final int unlabeled = 0x7f09020b;
        public static final int up = 0x7f09020c;
        public static final int useLogo = 0x7f09020d;
        public static final int viewGameBg = 0x7f09020e;
        public static final int viewShadow = 0x7f09020f;
        public static final int view_offset_helper = 0x7f090210;
        public static final int viewpager = 0x7f090211;
        public static final int visible = 0x7f090212;
        public static final int webview = 0x7f090213;
        public static final int wide = 0x7f090214;
        public static final int withText = 0x7f090215;
        public static final int wrap = 0x7f090216;
        public static final int wrap_content = 0x7f090217;
        /**
         * The last and largest constant, 0x7f090218, which is the base plus 536 and so confirms
         * 537 constants from ALT onward. Under the same scheme, a new name that sorts after every
         * existing one would take 0x7f090219 without changing any other value. A name sorted into
         * the middle would instead shift every later value up by one, and each class that copied
         * an old value must then be recompiled.
         */
        public static final int xyz = 0x7f090218;
}
