/*
 * Plain data holder for one friend's identifier, display name and picture address; all fields are
 * public and unchecked.
 */
package com.callalin.mapleliven;

/**
 * One of the player's friends on a sign-in platform, as Natives.SetkakaoFriendList hands them to
 * the engine: the friends who play the game and those the player may invite.
 */
public class AppFriendInfo {
	public String userId;
	public String nickName;
	public String profileImageUrl;
}
