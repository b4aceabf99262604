/*
 * Stand-in for the Aliyun player SDK (not served): the kinds of player info.
 */
package com.aliyun.player.bean;

public enum InfoCode { CurrentPosition, BufferedPosition, AutoPlayStart }
