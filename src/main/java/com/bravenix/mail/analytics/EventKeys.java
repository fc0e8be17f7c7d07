package com.bravenix.mail.analytics;

/**
 * Event names passed to AnalyticsGateway.sendEvent. Backends group events by these string values.
 * Renaming a constant is harmless, but editing its value starts a separate event.
 */
public class EventKeys {

    /**
     * Событие появляется при первом запуске приложения.
     */
    public static final String LAUNCH_FIRST = "launch_first";

    /**
     * Событие появляется при активации приложения из Sidebar кнопкой «Почта».
     */
    public static final String LAUNCH_MANUAL = "launch_manual";

    /**
     * Событие появляется в случае открытия приложения другими приложениями или из нотификаций.
     * с атрибутом application: mailbox, notifications
     */
    public static final String LAUNCH_OPENWITH = "launch_openwith";

    /**
     * Событие появляется, когда клиент переходит в фоновый режим (сворачивает приложение).
     */
    public static final String LAUNCH_WAKE = "launch_wake";

    /**
     * Событие возникает при нажатии кнопки «Принять» на экране первого приветствия.
     */
    public static final String ONBR_EULA_ACCEPT = "onbr_eula_accept";

    /**
     * Событие возникает при нажатии кнопки “Вход” в случае успешной авторизации в Active Directory.
     */
    public static final String CORP_LOGIN = "corp_login";

    /**
     * Событие возникает в случае успешной ответа AD в форме авторизации, но неуспешного авторизации с этими учетными данными пользователя.
     */
    public static final String CORP_FAIL = "corp_fail";

    /**
     * Событие возникает в случае успешной авторизации пользователя и, как результат, созданной учетной записи.
     */
    public static final String CORP_SUCCESS = "corp_success";

    /**
     * Событие возникает при нажатии кнопки с стрелкой «Назад» в экране Active Directory.
     */
    public static final String CORP_BACK = "corp_back";

    public static final String CORP_DELETE = "corp_delete";

    /**
     * Событие возникает при нажатии кнопки «+» в правом верхнем углу.
     */
    public static final String ADD_ACC = "add_acc";

    /**
     * Событие возникает в случае успешной авторизации пользователя на любом ящике.
     */
    public static final String ADD_ACC_SUCCESS = "add_acc_success";

    /**
     * Событие возникает при нажатии шестеренки для перехода в форму редактирования сообщения.
     */
    public static final String MESS_CREATE = "mess_create";

    /**
     * Событие возникает при нажатии кнопки «Ответить» в мобильном клиенте, когда указан только 1-н получатель, при условии что незаполнены поле CC и BCC.
     */
    public static final String MESS_REPLY = "mess_reply";

    /**
     * Событие возникает при нажатии кнопки «Переслать» в мобильном клиенте.
     */
    public static final String MESS_FORWARD = "mess_forward";

    /**
     * Событие возникает при нажатии кнопки «Ответить всем» в мобильном клиенте, когда указаны несколько получателей, или указано поле CC или BCC.
     */
    public static final String MESS_REPLY_ALL = "mess_reply_all";

    /**
     * Событие фиксировать факт открытия сообщения в клиенте.
     */
    public static final String MESS_OPEN = "mess_open";

    /**
     * Событие возникает при нажатии на скрепку при просмотре сообщения.
     * с атрибутом file_nmbr:  число файлов которое разворачивается в переданном сообщении
     */
    public static final String MESS_ATTACH = "mess_attach";

    /**
     * Событие фиксируется при нажатии на кнопку «Отправить».
     */
    public static final String MESS_SEND = "mess_send";

    /**
     * Событие фиксируется при получении от сервера ответа об успешной отправленном сообщени
     */
    public static final String MESS_SEND_SUCCESS = "mess_send_success";

    /**
     * Событие возникает при нажатии кнопки «В спам с очисткой».
     */
    public static final String MESS_TRANSFER_TO_SPAM = "mess_transfer_to_spam";

    public static final String CORP_DELETE_CANCEL = "corp_delete_cancel";

    /**
     * Событие возникает при нажатии кнопки «Удалить» в выпавшем окне подтверждения удаления аккаунта
     */
    public static final String CORP_DELETE_CONFIRM = "corp_delete_confirm";
}
