package com.belbevia.cf_android_mysql;

/**
* Automatically generated file. DO NOT MODIFY
*/
public final class Manifest {
    /**
     * Permission name for C2D messages, qualified by this app's package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.belbevia.cf_android_mysql.permission.C2D_MESSAGE";
    }
}
