// Stand-in for AMap's sample overlay class overlay.DrivingRouteOverlay: not the library; written from this app's calls.
// Puts a driving path on the stand-in AMap: a line through the start, every step's points and the
// target, markers at the start, the target and any passed-by points, and (unless hidden) a marker
// at the start of each step. The stand-in route carries no traffic data, so a colourful line is
// drawn in the same single colour.
package overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {
    private static final int ROUTE_COLOR = 0xFF2E7DFF;
    private static final float ROUTE_WIDTH = 18f;

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint startPoint;
    private final LatLonPoint endPoint;
    private final List<LatLonPoint> throughPoints;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = true;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint startPoint,
                               LatLonPoint endPoint, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void addToMap() {
        removeFromMap();
        List<LatLng> line = new ArrayList<>();
        line.add(toLatLng(startPoint));
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            if (nodeIconVisible && !points.isEmpty()) addMarker(points.get(0), step.getRoad());
            for (LatLonPoint point : points) line.add(toLatLng(point));
        }
        line.add(toLatLng(endPoint));
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(line).color(ROUTE_COLOR).width(ROUTE_WIDTH)));
        addMarker(startPoint, "起点");
        addMarker(endPoint, "终点");
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) addMarker(point, "途经点");
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) marker.remove();
        for (Polyline polyline : polylines) polyline.remove();
        markers.clear();
        polylines.clear();
    }

    private void addMarker(LatLonPoint point, String title) {
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point)).title(title)));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
