/*
 * Declares an interface for reading and setting a BookTravelInfo, with registered callbacks whose
 * one method receives a ResponseResult, plus enums for on/off state, weekday choice and a preheat
 * level.
 */
package com.jallatec.xui.adaptapi.car.hev;

public interface IBookTravel {

    void registerCallback(Callback callback);

    void unRegisterCallback(Callback callback);

    BookTravelInfo getBookTravel();

    void bookTravelSet(BookTravelInfo bookTravelInfo);

    interface Callback {

        void onBookTravelSetCallback(ResponseResult response);
    }

    enum ResponseResult {
        DEFAULT, SUCCESS, FAIL
    }

    enum State {
        OFF, ON
    }

    enum SelectedDay {
        /**
         * NOSET comes first, so each weekday's ordinal runs from MONDAY at 1 to SUNDAY at 7.
         */
        NOSET, // 未设置
        MONDAY, // 周一
        TUESDAY, // 周二
        WEDNESDAY, // 周三
        THURSDAY, // 周四
        FRIDAY, // 周五
        SATURDAY, // 周六
        SUNDAY // 周日
    }

    enum BattPreHeatgLevel {
        NOTACTIVE,
        ECO,
        SPORT
    }
}
