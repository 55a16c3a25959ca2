package com.lorledor.presence.calc;

public final class R {

    public static final class color {
        public static int black = 2131034145;
        public static int button_back_color = 2131034156;
        public static int button_text_color = 2131034159;
        public static int green = 2131034223;
        public static int input_back_color = 2131034226;
        public static int input_border_color = 2131034227;
        public static int main_act_color = 2131034663;
        public static int main_text_color = 2131034664;
        public static int red = 2131034894;
        public static int res_congrats = 2131034895;
        public static int res_daysleft = 2131034896;
        public static int res_daysleft_txt = 2131034897;
        public static int res_expectdate = 2131034898;
        public static int res_expectdate_txt = 2131034899;
        public static int res_gr_green1 = 2131034900;
        public static int res_gr_green2 = 2131034901;
        public static int res_gr_green_bord = 2131034902;
        public static int res_gr_greenc = 2131034903;
        public static int res_gr_red1 = 2131034904;
        public static int res_gr_red2 = 2131034905;
        public static int res_gr_red_bord = 2131034906;
        public static int res_gr_redc = 2131034907;
        public static int text_color1 = 2131034920;
        public static int text_color2 = 2131034921;
        public static int top_act_color = 2131034924;
        public static int white = 2131034925;

        private color() {
        }
    }

    public static final class drawable {
        public static int button_bg = 2131165374;
        public static int c_vnesh_red = 2131165375;
        public static int c_vnutr_red = 2131165376;
        public static int circle_gr_red = 2131165377;
        public static int content_top = 2131165397;
        public static int ic_arrow_down = 2131165406;
        public static int ic_arrow_left = 2131165407;
        public static int ic_calendar = 2131165408;
        public static int ic_cgr_green = 2131165415;
        public static int ic_cgr_red = 2131165416;
        public static int ic_cgrb_green = 2131165417;
        public static int ic_cgrb_red = 2131165418;
        public static int ic_close = 2131165421;
        public static int ic_congrats = 2131165422;
        public static int ic_congrats_bg1 = 2131165423;
        public static int ic_congrats_bg2 = 2131165424;
        public static int ic_launcher_background = 2131165426;
        public static int ic_launcher_foreground = 2131165427;
        public static int ic_smile_bad = 2131165436;
        public static int ic_smile_good = 2131165437;
        public static int input_bg = 2131165439;
        public static int res_congrats = 2131165514;
        public static int res_daysleft = 2131165515;
        public static int res_expectdate = 2131165516;
        public static int res_main_green = 2131165517;
        public static int res_main_red = 2131165518;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_view = 2131230791;
        public static int bCalculate = 2131230812;
        public static int etDateArrived = 2131230920;
        public static int etDateBecomePR = 2131230921;
        public static int etTripDateFrom = 2131230922;
        public static int etTripDateTo = 2131230923;
        public static int guideline = 2131230952;
        public static int guideline2 = 2131230953;
        public static int ibClose = 2131230962;
        public static int ibTripDelete = 2131230963;
        public static int ivCGR = 2131230979;
        public static int ivCGRBorder = 2131230980;
        public static int ivEligibleSmile = 2131230981;
        public static int llContent = 2131230995;
        public static int llDaysLeft = 2131230996;
        public static int llExpectedDate = 2131230997;
        public static int llTotalOnPR = 2131230998;
        public static int llTotalPresence = 2131230999;
        public static int llTotalWoPR = 2131231000;
        public static int rlCaption = 2131231128;
        public static int rlCongrats = 2131231129;
        public static int rlResultMain = 2131231130;
        public static int rlTop = 2131231131;
        public static int rvTripsList = 2131231134;
        public static int tvAddMoreTrips = 2131231245;
        public static int tvCaption = 2131231246;
        public static int tvDaysLeft = 2131231247;
        public static int tvDaysText = 2131231248;
        public static int tvDisclaimer = 2131231249;
        public static int tvEligible = 2131231250;
        public static int tvExpectedDate = 2131231251;
        public static int tvText1 = 2131231252;
        public static int tvText3 = 2131231253;
        public static int tvText4 = 2131231254;
        public static int tvText5 = 2131231255;
        public static int tvText7 = 2131231256;
        public static int tvText8 = 2131231257;
        public static int tvTextDisclaimer = 2131231258;
        public static int tvTotalOnPR = 2131231259;
        public static int tvTotalPresence = 2131231260;
        public static int tvTotalWoPR = 2131231261;
        public static int tvTripN = 2131231262;
        public static int vContentTop = 2131231268;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_result = 2131427357;
        public static int activity_result2 = 2131427358;
        public static int trip_item = 2131427444;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_background = 2131558401;
        public static int ic_launcher_foreground = 2131558402;
        public static int ic_launcher_monochrome = 2131558403;

        private mipmap() {
        }
    }

    public static final class string {
        public static int act_main_caption = 2131755035;
        public static int act_main_text1 = 2131755036;
        public static int act_main_text2 = 2131755037;
        public static int act_main_text3 = 2131755038;
        public static int act_main_text4 = 2131755039;
        public static int act_main_text5 = 2131755040;
        public static int act_main_text6 = 2131755041;
        public static int act_main_text7 = 2131755042;
        public static int act_main_text8 = 2131755043;
        public static int act_result_caption = 2131755044;
        public static int add_more_trips = 2131755045;
        public static int app_name = 2131755047;
        public static int calculate_text = 2131755055;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131755067;
        public static int gcm_defaultSenderId = 2131755095;
        public static int google_api_key = 2131755096;
        public static int google_app_id = 2131755097;
        public static int google_crash_reporting_api_key = 2131755098;
        public static int google_storage_bucket = 2131755099;
        public static int m_ad_app_id = 2131755119;
        public static int m_baner_id = 2131755120;
        public static int m_inter_id = 2131755121;
        public static int project_id = 2131755225;
        public static int text_del = 2131755240;
        public static int trip_text = 2131755241;
        public static int txt_calculateagain = 2131755242;
        public static int txt_congrats = 2131755243;
        public static int txt_days = 2131755244;
        public static int txt_daysleft = 2131755245;
        public static int txt_expectdate = 2131755246;
        public static int txt_main_disclaimer = 2131755247;
        public static int txt_res_elig = 2131755248;
        public static int txt_res_notelig = 2131755249;
        public static int txt_result_disclaimer = 2131755250;
        public static int txt_youcanaply = 2131755251;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_PresenceCalc = 2131820669;
        public static int Theme_PresenceCalc = 2131821179;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951618;

        private xml() {
        }
    }

    private R() {
    }
}
