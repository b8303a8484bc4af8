// Stand-in for the AMap search SDK (com.amap.api.services.route.WalkRouteResult): not the library; written from this app's calls.
// Only named by RouteSearch.OnRouteSearchListener; the stand-in plans no such routes.
package com.amap.api.services.route;

public class WalkRouteResult {
}
