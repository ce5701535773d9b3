// Stand-in for the Tapjoy SDK (com.tapjoy): purchase/reward action request (never raised here).
package com.tapjoy;

public interface TJActionRequest {
}
