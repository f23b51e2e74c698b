/*
 * Gathers the server action names for contest and dubbing requests, plus two int codes for the
 * dubbing match rounds. They are constants with constant initializers, so Java inlines them into
 * each class that uses them. Editing a value here needs those users rebuilt as well.
 */
package com.raltadex.accentz2.kazeik;

public class ApiUtils {

    public static final String dubbingMatch_baoMing = "matchEnrollPy";
    public static final String dubbingMatch_show_bangdan = "matchViewListPy";
    public static final String dubbingMatch_showEntries = "showEntriesAudForPhoneV1";

    public static final String matchQueryMatchForPhone = "matchQueryMatchForPhone3";
    /**
     * Dubbing matches query through this separate action, while other matches use
     * matchQueryMatchForPhone.
     */
    public static final String matchQueryMatchForPhonePy = "matchQueryMatchForPhonePy";//配音走自己的接口
    public static final String matchQueryHasMatchForPhone = "matchQueryHasMatchForPhone";
    public static final String matchUploadResult2 = "matchUploadResultV2";


    /**
     * Int round codes, unlike the string action names around them.
     */
    public static final int matchType_dubbing_chusai = 15;//配音初赛
    public static final int matchType_dubbing_fusai = 16;//配音复赛
    public static final String findMatchsForPhone = "findMatchsForPhoneV1"; // 获取比赛信息
    public static final String matchEnroll = "matchEnroll2";  //报名或修改信息接口
    public static final String matchQueryCurrencyForPhone = "matchQueryCurrencyForPhoneV3";  //当前回合状态查询接口
    public static final String getExamDefinedHomeworkList = "getExamDefinedHomeworkListV2";  //获取自定义作业的是否缴费的状态数据
    public static final String getNewRoundId = "getNewRoundId";

}
