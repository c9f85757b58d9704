/*
 * Holds shared game settings: snap distance, level count, free-level limit, server addresses, the
 * default user type and the title letters.
 */
package ru.fensadex.apps.dinoshapes;

public final class GameConstants {
    public static int snapTolerance = 60;

    public static int levelCount = 15;

    //个人免费关卡限制
    public static int freeLevelLimit = 5;

    public static String baseUrl = "https://games.example/";

    /**
     * Built once when the class loads, so assigning a new baseUrl later does not change this URL.
     */
    public static String bannersUrl = baseUrl + "upload/banners/dinoshapes.json";

    // 默认用户类型
    public final static UserType defaultUserType = UserType.Normal;

    // 标题字母，空字符串表示空格
    public final static String[] titleLetters = {
            "D", "I", "N", "O", "", "P", "U", "Z", "Z", "L", "E"
    };
}
