/*
 * Joins twelve AliPlayer callback interfaces into one type, so that a single object can be
 * registered for all of them through VodPlayerView.initPlayerListener.
 */
package com.aliyun.player.alivcplayerexpand.widget;

import com.aliyun.player.IPlayer;

public interface VodPlayerListener extends IPlayer.OnInfoListener, IPlayer.OnTrackReadyListener, IPlayer.OnErrorListener, IPlayer.OnSeiDataListener, IPlayer.OnPreparedListener, IPlayer.OnCompletionListener, IPlayer.OnTrackChangedListener, IPlayer.OnSeekCompleteListener, IPlayer.OnLoadingStatusListener, IPlayer.OnRenderingStartListener, IPlayer.OnStateChangedListener, IPlayer.OnVideoSizeChangedListener {

}
