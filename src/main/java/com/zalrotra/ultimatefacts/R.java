package com.zalrotra.ultimatefacts;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background01=0x7f020000;
        public static final int background02=0x7f020001;
        public static final int background03=0x7f020002;
        public static final int background04=0x7f020003;
        public static final int background05=0x7f020004;
        public static final int background06=0x7f020005;
        public static final int first=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int last=0x7f020008;
        public static final int next=0x7f020009;
        public static final int previous=0x7f02000a;
        public static final int random=0x7f02000b;
        public static final int send=0x7f02000c;
        public static final int settings=0x7f02000d;
        public static final int star=0x7f02000e;
        public static final int starb=0x7f02000f;
        public static final int viewstarred=0x7f020010;
    }
    public static final class id {
        public static final int InnerRelativeLayout=0x7f060008;
        public static final int RadioGroup01=0x7f060001;
        public static final int ShowQuote=0x7f06000d;
        public static final int Title=0x7f06000c;
        public static final int ad=0x7f060014;
        public static final int addToFavorites=0x7f060018;
        public static final int btnCancel=0x7f06000a;
        public static final int btnFirst=0x7f06000e;
        public static final int btnLast=0x7f060012;
        public static final int btnNext=0x7f060011;
        public static final int btnOk=0x7f060009;
        public static final int btnPrev=0x7f06000f;
        public static final int btnRandom=0x7f060010;
        public static final int btnStar=0x7f060013;
        public static final int editSettings=0x7f06001a;
        public static final int icon=0x7f060015;
        public static final int mainLayout=0x7f06000b;
        public static final int radioBackground1=0x7f060002;
        public static final int radioBackground2=0x7f060003;
        public static final int radioBackground3=0x7f060004;
        public static final int radioBackground4=0x7f060005;
        public static final int radioBackground5=0x7f060006;
        public static final int radioBackground6=0x7f060007;
        public static final int scrollview1=0x7f060000;
        public static final int sendFact=0x7f060017;
        public static final int text1=0x7f060016;
        public static final int viewFavoriteFacts=0x7f060019;
    }
    public static final class layout {
        public static final int configuration=0x7f030000;
        public static final int main=0x7f030001;
        public static final int rowlayout=0x7f030002;
        public static final int simple_list_item=0x7f030003;
    }
    public static final class menu {
        public static final int quotes_menu=0x7f050000;
    }
    public static final class string {
        public static final int adUnitId=0x7f040008;
        public static final int addToFavorites=0x7f040004;
        public static final int app_name=0x7f040000;
        public static final int editSettings=0x7f040007;
        public static final int radioBackground1=0x7f040009;
        public static final int radioBackground2=0x7f04000a;
        public static final int radioBackground3=0x7f04000b;
        public static final int radioBackground4=0x7f04000c;
        public static final int radioBackground5=0x7f04000d;
        public static final int radioBackground6=0x7f04000e;
        public static final int randomFact=0x7f040002;
        public static final int removeFromFavorites=0x7f040005;
        public static final int sendFact=0x7f040003;
        public static final int settings_name=0x7f040001;
        public static final int viewFavoriteFacts=0x7f040006;
    }
}
