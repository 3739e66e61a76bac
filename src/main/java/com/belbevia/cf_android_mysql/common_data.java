package com.belbevia.cf_android_mysql;

public class common_data {

    protected String springConection() {
        String sql_conn="http://203.0.113.10:8080/CBF_4_0_ANDROID/";
        return sql_conn;

    }
}
