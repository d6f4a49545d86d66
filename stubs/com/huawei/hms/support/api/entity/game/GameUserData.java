// Stand-in for Huawei's HMS agent (not served by any registry): the signed-in player; the stand-in hands out a blank one.
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    private String displayName = "";
    private String playerId = "";
    private Integer isAuth = 0;
    private Integer playerLevel = 0;

    public String getDisplayName() { return displayName; }
    public String getPlayerId() { return playerId; }
    public Integer getIsAuth() { return isAuth; }
    public Integer getPlayerLevel() { return playerLevel; }
}
