package com.valtevia.wheelview;

public final class R {

    public static final class color {
        public static final int province_line_border = 2131492977;
    }

    public static final class drawable {
        public static final int wheel_bg = 2130837834;
        public static final int wheel_val = 2130837835;
    }

    public static final class id {
        public static final int day = 2131559345;
        public static final int hour = 2131559490;
        public static final int id_city = 2131559482;
        public static final int id_distinct = 2131559483;
        public static final int id_province = 2131559481;
        public static final int min = 2131559491;
        public static final int month = 2131559344;
        public static final int sec = 2131559492;
        public static final int time = 2131559470;
        public static final int tv_ok = 2131559480;
        public static final int tv_poptitle = 2131559489;
        public static final int year = 2131559343;
    }

    public static final class layout {
        public static final int layout_areapicker = 2130968760;
        public static final int layout_date_picker = 2130968763;
        public static final int layout_date_picker_to_day = 2130968764;
        public static final int layout_defaulttextview = 2130968766;
    }
}
