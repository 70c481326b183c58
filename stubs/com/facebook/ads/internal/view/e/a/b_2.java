/*
 * Stand-in for the Facebook ads SDK's video plugin: a(view) when attached to a video view, b(view)
 * when detached from it.
 */
package com.facebook.ads.internal.view.e.a;

public interface b_2 {
    void a(com.facebook.ads.internal.view.e.b_2 videoView);

    void b(com.facebook.ads.internal.view.e.b_2 videoView);
}
