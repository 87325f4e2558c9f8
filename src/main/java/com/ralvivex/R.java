package com.ralvivex;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ichome=0x7f020000;
    }
    public static final class id {
        public static final int cmdExe01=0x7f060005;
        public static final int cmdExe02=0x7f060009;
        public static final int cmdExe03=0x7f06000d;
        public static final int cmdExe04=0x7f060011;
        public static final int cmdExe05=0x7f060015;
        public static final int cmdExe06=0x7f060019;
        public static final int cmdExe07=0x7f06001d;
        public static final int cmdExe08=0x7f060021;
        public static final int cmdExe09=0x7f060025;
        public static final int cmdExe10=0x7f060029;
        public static final int cmdExe11=0x7f06002d;
        public static final int cmdExe12=0x7f060031;
        public static final int cmdSave=0x7f060048;
        public static final int cmdTempRefresh=0x7f060042;
        public static final int etHttpRet=0x7f06006e;
        public static final int etIP=0x7f060044;
        public static final int etL01=0x7f060049;
        public static final int etL02=0x7f06004c;
        public static final int etL03=0x7f06004f;
        public static final int etL04=0x7f060052;
        public static final int etL05=0x7f060055;
        public static final int etL06=0x7f060058;
        public static final int etL07=0x7f06005b;
        public static final int etL08=0x7f06005e;
        public static final int etL09=0x7f060061;
        public static final int etL10=0x7f060064;
        public static final int etL11=0x7f060067;
        public static final int etL12=0x7f06006a;
        public static final int etPasscode=0x7f060046;
        public static final int etPort=0x7f060045;
        public static final int etURL=0x7f06006d;
        public static final int inputs=0x7f060001;
        public static final int outputs=0x7f060043;
        public static final int spinC01=0x7f060004;
        public static final int spinC02=0x7f060008;
        public static final int spinC03=0x7f06000c;
        public static final int spinC04=0x7f060010;
        public static final int spinC05=0x7f060014;
        public static final int spinC06=0x7f060018;
        public static final int spinC07=0x7f06001c;
        public static final int spinC08=0x7f060020;
        public static final int spinC09=0x7f060024;
        public static final int spinC10=0x7f060028;
        public static final int spinC11=0x7f06002c;
        public static final int spinC12=0x7f060030;
        public static final int spinH01=0x7f06004a;
        public static final int spinH02=0x7f06004d;
        public static final int spinH03=0x7f060050;
        public static final int spinH04=0x7f060053;
        public static final int spinH05=0x7f060056;
        public static final int spinH06=0x7f060059;
        public static final int spinH07=0x7f06005c;
        public static final int spinH08=0x7f06005f;
        public static final int spinH09=0x7f060062;
        public static final int spinH10=0x7f060065;
        public static final int spinH11=0x7f060068;
        public static final int spinH12=0x7f06006b;
        public static final int spinU01=0x7f06004b;
        public static final int spinU02=0x7f06004e;
        public static final int spinU03=0x7f060051;
        public static final int spinU04=0x7f060054;
        public static final int spinU05=0x7f060057;
        public static final int spinU06=0x7f06005a;
        public static final int spinU07=0x7f06005d;
        public static final int spinU08=0x7f060060;
        public static final int spinU09=0x7f060063;
        public static final int spinU10=0x7f060066;
        public static final int spinU11=0x7f060069;
        public static final int spinU12=0x7f06006c;
        public static final int spinVersion=0x7f060047;
        public static final int tabhost=0x7f060000;
        public static final int temperature=0x7f060032;
        public static final int tvITempC=0x7f060033;
        public static final int tvITempF=0x7f060034;
        public static final int tvL01=0x7f060003;
        public static final int tvL02=0x7f060007;
        public static final int tvL03=0x7f06000b;
        public static final int tvL04=0x7f06000f;
        public static final int tvL05=0x7f060013;
        public static final int tvL06=0x7f060017;
        public static final int tvL07=0x7f06001b;
        public static final int tvL08=0x7f06001f;
        public static final int tvL09=0x7f060023;
        public static final int tvL10=0x7f060027;
        public static final int tvL11=0x7f06002b;
        public static final int tvL12=0x7f06002f;
        public static final int tvW1Humid=0x7f060038;
        public static final int tvW1Name=0x7f060036;
        public static final int tvW1State=0x7f060039;
        public static final int tvW1Temp=0x7f060037;
        public static final int tvW2Humid=0x7f06003c;
        public static final int tvW2Name=0x7f06003a;
        public static final int tvW2State=0x7f06003d;
        public static final int tvW2Temp=0x7f06003b;
        public static final int tvW3Humid=0x7f060040;
        public static final int tvW3Name=0x7f06003e;
        public static final int tvW3State=0x7f060041;
        public static final int tvW3Temp=0x7f06003f;
        public static final int tvWireless=0x7f060035;
        public static final int txtDev01=0x7f060002;
        public static final int txtDev02=0x7f060006;
        public static final int txtDev03=0x7f06000a;
        public static final int txtDev04=0x7f06000e;
        public static final int txtDev05=0x7f060012;
        public static final int txtDev06=0x7f060016;
        public static final int txtDev07=0x7f06001a;
        public static final int txtDev08=0x7f06001e;
        public static final int txtDev09=0x7f060022;
        public static final int txtDev10=0x7f060026;
        public static final int txtDev11=0x7f06002a;
        public static final int txtDev12=0x7f06002e;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
    public static final class array {
        public static final int Version=0x7f050000;
        public static final int Command=0x7f050001;
        public static final int House=0x7f050002;
        public static final int Unit=0x7f050003;
    }
}
