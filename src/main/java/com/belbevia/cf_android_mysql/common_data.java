package com.belbevia.cf_android_mysql;

public class common_data {

    protected String springConection() {
        // the setting cf.server.url points runs and tests at a server on this machine
        String sql_conn=System.getProperty("cf.server.url", "http://203.0.113.10:8080/CBF_4_0_ANDROID/");
        return sql_conn;

    }
}
