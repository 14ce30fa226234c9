package cn.cydatix.online.smsapi;

/**
 * One menu entry: a service's bottom menu or submenu, or a card's button.
 */
final class Menu {
    private final String name;
    private final String openType;
    private final String openUrl;

    Menu(String name, String openType, String openUrl) {
        this.name = name;
        this.openType = openType;
        this.openUrl = openUrl;
    }

    String getName() {
        return name;
    }

    String getOpenType() {
        return openType;
    }

    String getOpenUrl() {
        return openUrl;
    }
}
