/*
 * Application entry point that switches on debug logging before the parent startup chain runs. It
 * then configures the shared HTTP client with agent mode on, its debug output off, a log tag and
 * two common fields added to requests. Finally it obtains a TLS context and initializes it with
 * defaults.
 */
package com.mx.zenletor.alq;

import com.ansen.http.entity.HttpConfig;
import com.ansen.http.net.HTTPCaller;
import com.torleren.usrcck.BstApp;
import com.torleren.usrcck.units.BstLog;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class GameApp extends BstApp {

    @Override
    public void onCreate() {
        // Enabled ahead of super.onCreate so logging is already on while the parent chain and its
        // SDK manager start up.
        BstLog.enable();
        super.onCreate();

        //netUtills工具类初始化
        HttpConfig httpConfig = new HttpConfig();
        httpConfig.setAgent(true);
        httpConfig.setDebug(false);
        httpConfig.setTagName("ansen");
        //增加自定义公共字段
        httpConfig.addCommonField("pf", "android");
        httpConfig.addCommonField("version_code", "1");
        // Installed on the HTTPCaller singleton here, at process start, so the common fields are
        // in place before any request is sent.
        HTTPCaller.getInstance().setHttpConfig(httpConfig);


        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLSv1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // Null arguments make init fall back to the default key managers, trust managers and
            // random source.
            sc.init(null, null, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

    }
}
