/*
 * Callbacks for VideoService: onCompleted with the parsed Video, onError on failure.
 */
package it.obvara.tg5.service;

import app.model.Video;

public interface VideoServiceListener{
    void onCompleted(Video video);
    void onError();
}
