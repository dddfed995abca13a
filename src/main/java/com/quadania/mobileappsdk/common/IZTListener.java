/*
 * Declares the single callback through which the SDK reports an event's kind, result code and JSON
 * data.
 */
package com.quadania.mobileappsdk.common;

import org.json.JSONObject;

/**
 * Receives the SDK's events: what names the event, code its result, jsonObject its data.
 */
public interface IZTListener {
    void onFinished(int what, int code, JSONObject jsonObject);
}
