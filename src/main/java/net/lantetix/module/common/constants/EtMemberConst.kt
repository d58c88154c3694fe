/*
 * Gathers member-related constants: Int codes for account kind, country, level, error result and
 * page, message keys for system, login, OTP, registration, password, phone, favorite, profile and
 * news responses, bookmark sort words, and sex keys with their ordered list. The Int groups reuse
 * small values, so 0, 1 and 2 mean different things depending on which group a field uses.
 */
package net.lantetix.module.common.constants

object EtMemberConst {
    /*
    *   欄位
    * */
    const val MEMBER_SYSTEM_EMAIL = 1
    /**
     * Email and phone take 1 and 2, the same numbers as COUNTRY_ID_TAIWAN and
     * COUNTRY_ID_NON_TAIWAN, so a stored Int cannot be told apart without knowing its field.
     */
    const val MEMBER_SYSTEM_PHONE = 2

    const val VIP = -1

    /*
    *   國別
    * */
    const val COUNTRY_ID_TAIWAN = 1
    const val COUNTRY_ID_NON_TAIWAN = 2

    const val LEVEL_DEFAULT = 0

    /**
     * Result codes sit around zero: ERROR_CODE_NONE is 0, the auth failure is below it and the
     * logic failure above, so a test of code != ERROR_CODE_NONE catches both failures.
     */
    const val ERROR_CODE_AUTH_FAIL= -1
    const val ERROR_CODE_NONE= 0
    const val ERROR_CODE_LOGIC_FAIL= 1

    /*
    *   代碼 or 語系
    * */

    /**
     * 系統錯誤回饋 => zt=mm_msg
     */
    const val MSG_CODE_ERROR = "Ly_error"
    /**
     * Each message key is a plain string, and string equality is case-sensitive, so a response key
     * must match these values exactly.
     */
    const val MSG_CODE_SUCCESS = "Ly_success"
    const val MSG_CODE_NO_DATA = "Ly_nodata"
    const val MSG_CODE_TRY_ERROR = "Ly_try_error"
    const val MSG_CODE_GET_DATA_SUCCESS = "Ly_getdata_success"
    const val MSG_CODE_NOT_EXIST_ACCOUNT = "Ly_not_exist_account"
    const val MSG_CODE_NOT_SAME_ACCOUNT = "Ly_not_same_account"
    const val MSG_CODE_LOGIN_FIRST = "Ly_login_first"
    const val MSG_CODE_NOT_THIS_ACCOUNT = "Ly_not_this_account"
    const val MSG_CODE_MEMBER_LOGIN_BIND_SUCCESS = "Ly_member_login_bind_success"
    const val MSG_CODE_MEMBER_LOGIN_BIND_HAD_PHONE = "Ly_member_login_bind_had_phone"
    const val MSG_CODE_MEMBER_NOT_PHONE_ACCOUNT = "Ly_member_not_phone_account"
    const val MSG_CODE_MEMBER_LOGIN_MAIL_BIND_PHONE = "Ly_member_login_mail_bind_phone"
    const val MSG_CODE_MEMBER_LOGIN_NEED_PHONE_BIND= "Ly_member_login_need_phone_bind"
    const val MSG_CODE_MEMBER_PW_MSG_1= "Ly_member_pw_msg1"
    const val MSG_CODE_MEMBER_PW_MSG_2= "Ly_member_pw_msg2"
    const val MSG_CODE_SMS_MSG_1 = "Ly_sms_msg1"

    /**
     * 登入vip回饋 => zt=mm_login
     */
    const val MSG_CODE_MEMBER_LOGIN_SUCCESS = "Ly_member_login_success"  /* "登入成功" */
    /**
     * Each login failure cause has its own key, so the account, password, lockout and suspension
     * cases are told apart by comparing against one key each.
     */
    const val MSG_CODE_MEMBER_LOGIN_NO_ACCOUNT= "Ly_member_login_no_account"  /* "帳號不存在" */
    const val MSG_CODE_MEMBER_LOGIN_NO_PASSWD = "Ly_member_login_no_passwd" /* "密碼錯誤" */
    /**
     * Shares its note with MSG_CODE_OTP_VALI_TRY_OUT but has a different value, so the two
     * lockouts are separate keys.
     */
    const val MSG_CODE_MEMBER_LOGIN_TRY_OUT = "Ly_member_login_try_out"  /* "嘗試次數過多,請10分鐘後再試" */
    const val MSG_CODE_MEMBER_LOGIN_ERROR = "Ly_member_login_error"  /* "登入失敗" */
    const val MSG_CODE_MEMBER_LOGIN_STATUS_STOP = "Ly_member_login_status_stop" /* "帳號停權中" */
    const val MSG_CODE_MEMBER_LOGIN_EXTEND_SUCCESS = "Ly_member_login_extend_success" /* "增權成功" */
    const val MSG_CODE_MEMBER_LOGIN_OUT_SUCCESS = "Ly_member_login_out_success" /* "登出成功" */

    /**
     * OTP 回饋
     */
    const val MSG_CODE_OTP_CREATE_SUCCESS = "Ly_otp_create_success" /* "手機驗證碼發送成功" */
    const val MSG_CODE_OTP_FAIL = "Ly_otp_fail"  /* "驗證發送失敗" */
    const val MSG_CODE_OTP_MISS = "Ly_otp_miss"  /* "資料缺失" */
    const val MSG_CODE_OTP_VALI_TRY_OUT = "Ly_otp_vali_try_out"  /* "嘗試次數過多,請10分鐘後再試" */
    const val MSG_CODE_OTP_VALIDITY_SUCCESS = "Ly_otp_validity_success"  /* "驗證成功" */
    const val MSG_CODE_OTP_ERROR = "Ly_otp_error"  /* "驗證失敗" */
    /**
     * Same note as MSG_CODE_OTP_ERROR yet a different value; a check for one does not match the
     * other.
     */
    const val MSG_CODE_MEMBER_OTP_ERROR = "Ly_member_otp_error"  /* "驗證失敗" */
    const val MSG_CODE_OTP_SMS_TOO_MUCH = "Ly_otp_sms_too_much" /* "簡訊已接收過多，請改用手機撥打認證" */
    const val MSG_CODE_OTP_SMS_INTERVAL_TOO_SHORT = "Ly_otp_sms_interval_too_short"  /* "距離上次簡訊太近，請改用手機撥打認證" */

    /**
     * 註冊
     */
    const val MSG_CODE_MEMBER_REGIST_SUCCESS = "Ly_member_regist_success"  /* "註冊成功" */
    const val MSG_CODE_MEMBER_REGIST_FAIL = "Ly_member_regist_fail"  /* "註冊失敗" */
    const val MSG_CODE_MEMBER_PHONE_FAIL = "Ly_member_phone_fail"  /* "手機欄位資料不足" */
    const val MSG_CODE_MEMBER_PHONE_ACCOUNT_USED = "Ly_member_phone_account_used"  /* "手機號碼已註冊" */
    const val MSG_CODE_LOGIN_PHONE_ERROR = "Ly_login_phone_error"  /* "帳號錯誤" */

    /**
     * 忘記密碼
     */
    const val MSG_CODE_MEMBER_FORGET_PW_SUCCESS = "Ly_member_forget_pw_success"  /* "手機驗證成功，請收取手機驗證碼" */
    /**
     * This value and the next two contain forget_pw, which their constant names leave out, so
     * search by value as well as by name when tracing their use.
     */
    const val MSG_CODE_MEMBER_PW_EMAIL_INIT_TITLE = "Ly_member_forget_pw_email_init_title"  /* "會員於本公司新設置之網路會員服務，因改版將無法使用舊有密碼登入，請輸入您的Email以重新設定密碼。" */
    const val MSG_CODE_MEMBER_FORGET_NO_INIT = "Ly_member_forget_no_init"  /* "This email is not init account" */
    const val MSG_CODE_MEMBER_PW_EMAIL_SUCCESS = "Ly_member_forget_pw_email_success"  /* "請至信箱收信" */
    const val MSG_CODE_MEMBER_PW_EMAIL_INIT_SUCCESS = "Ly_member_forget_pw_email_init_success"  /* "系統將發送信件至您的信箱" */

    /**
     * 更換密碼
     */
    const val MSG_CODE_MEMBER_CHANGE_PW_SUCCESS = "Ly_member_change_pw_success"  /* "密碼更新成功" */
    
    /**
     * 更換手機
     */
    const val MSG_CODE_MEMBER_CHANGE_PHONE_SUCCESS = "Ly_member_change_phone_success" /* "手機號碼更新成功" */

    /**
     * 基礎功能 native 使用
     * 收藏、我的最愛回應
     */
    const val MSG_CODE_MEMBER_FAVOR_CAMPAIGN_NEED = "Ly_member_favor_campaign_need"        /* "campaign參數缺失" */
    const val MSG_CODE_MEMBER_FAVOR_CAMPAIGN_MAIN_ID_NEED = "Ly_member_favor_campaign_main_id_need"  /* "mainId參數缺失" */
    const val MSG_CODE_MEMBER_FAVOR_ADD_SUCCESS = "Ly_member_favor_add_success" /* "新增成功" */
    const val MSG_CODE_MEMBER_FAVOR_ADD_FAIL = "Ly_member_favor_add_fail"   /* "新增失敗" */
    const val MSG_CODE_MEMBER_FAVORITE_LIMIT_EXCEED = "Ly_member_favorite_limit_exceed" /* "展示權益已達上限" */

    /**
     * 基礎功能 native 使用
     * 個人資料回應
     */
    const val MSG_CODE_MEMBER_PROFILE_PICTURE_SUCCESS= "Ly_member_profile_picture_success" /* 修改大頭貼成功 */
    const val MSG_CODE_MEMBER_PROFILE_SUCCESS= "Ly_member_profile_success" /* 修改個人資料成功 */

    /**
     * 基礎功能 native 使用
     * 新聞推播
     */
    const val MSG_CODE_NEWS_SUBSCRIBES_SUCCESS= "Ly_news_subscribes_success" /* "發送要求成功" */

    /**
     * Only these two order words are defined; any other string matches neither.
     */
    const val BOOKMARK_ORDER_DESC= "DESC"
    const val BOOKMARK_ORDER_ASC= "ASC"

    /**
     * Page numbers run 0 to 3 without gaps, so a value outside that range matches no page.
     */
    const val PAGE_LOGIN= 0
    const val PAGE_VERIFY_PHONE= 1
    const val PAGE_PROFILE = 2
    const val PAGE_RESET_PASSWORD = 3

    const val SEX_NA = "n"
    const val SEX_MAN = "m"
    const val SEX_WOMAN = "w"

    const val PET_MEMBER_IDENTITY_REQUIRE_LENGTH= 4
    
    /**
     * Built from the three keys in declaration order, so index 0 is SEX_NA, 1 SEX_MAN and 2
     * SEX_WOMAN; a plain val because a List cannot be const.
     */
    val SEX_KEYS: List<String> = listOf(SEX_NA, SEX_MAN, SEX_WOMAN)
}
