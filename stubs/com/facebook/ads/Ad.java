// Stand-in for the Meta Audience Network SDK: any ad the listener events are about.
package com.facebook.ads;

public interface Ad {
}
