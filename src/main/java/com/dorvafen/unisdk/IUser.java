/*
 * Declares the account calls a channel offers the game: login variants, logout, role data,
 * real-name registration, exit and the user center.
 */
package com.dorvafen.unisdk;

public interface IUser {

    boolean isSupport(int fun);

    int childChannelId();

    void login();

    void loginFacebook();

    void loginCustom(String name);

    void switchLogin();

    void queryAntiAddiction();

    void register();

    void logout();

    void submitExtraData(UserExtraData data);

    void realNameRegister();

    void exit();

    void enterUserCenter();
}
