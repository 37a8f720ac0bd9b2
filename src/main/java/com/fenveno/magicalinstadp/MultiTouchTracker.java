/*
 * Tracks a fixed number of touch pointers. For each pointer ID it keeps the latest position and
 * the position before the latest move. onPointerEvent must receive every touch event to keep the
 * slots current. The getters then read per-pointer deltas and vectors between pairs of pointers.
 * Pointer IDs at or above the capacity are ignored.
 */
package com.fenveno.magicalinstadp;

import android.view.MotionEvent;

public class MultiTouchTracker {
    /**
     * Indexed by pointer ID. Null means no pointer with that ID is down.
     */
    private final Vector2[] currentPoints;
    /**
     * Holds the position before the latest accepted move. It is null until the pointer first
     * moves.
     */
    private final Vector2[] initialPoints;
    private final int pointerCount;

    public MultiTouchTracker(int pointerCount) {
        this.pointerCount = pointerCount;
        this.currentPoints = new Vector2[pointerCount];
        this.initialPoints = new Vector2[pointerCount];
    }

    public boolean isPointerActive(int pointerID) {
        return pointerID < pointerCount && currentPoints[pointerID] != null;
    }

    /**
     * Gives the movement between the two latest events, not the movement since touch down. For
     * example, a pointer at (10,10) moving to (12,15) gives (2,5). The result is zero after the
     * first move, after a rejected jump, and for an inactive pointer.
     */
    public Vector2 getPointerDelta(int pointerID) {
        if (isPointerActive(pointerID)) {
            Vector2 initial = initialPoints[pointerID] != null
                    ? initialPoints[pointerID]
                    : currentPoints[pointerID];
            return Vector2.subtract(currentPoints[pointerID], initial);
        }
        return new Vector2();
    }

    public int getActivePointerCount() {
        int total = 0;
        for (Vector2 point : currentPoints) {
            if (point != null) {
                total++;
            }
        }
        return total;
    }

    /**
     * Returns b minus a, the vector from a to b. Throws if either pointer is not down.
     */
    private static Vector2 difference(Vector2 a, Vector2 b) {
        if (a == null || b == null) {
            throw new RuntimeException("can't do this on nulls");
        }
        return Vector2.subtract(b, a);
    }

    /**
     * Both indexes must be below the capacity, or the array access throws.
     */
    public Vector2 getCurrentVector(int index1, int index2) {
        return difference(currentPoints[index1], currentPoints[index2]);
    }

    /**
     * Uses the earlier positions only when both pointers have moved before, and otherwise the
     * current ones. Comparing the result with getCurrentVector gives how the pair changed over the
     * last event.
     */
    public Vector2 getVector(int index1, int index2) {
        if (initialPoints[index1] != null && initialPoints[index2] != null) {
            return difference(initialPoints[index1], initialPoints[index2]);
        } else {
            return difference(currentPoints[index1], currentPoints[index2]);
        }
    }

    public void onPointerEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_UP) {
            // The bits above ACTION_POINTER_ID_SHIFT hold the index of the pointer that went up,
            // which is 0 for ACTION_UP. getPointerId maps that index to the pointer's ID.
            int id = event.getPointerId(event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            if (id < pointerCount) {
                currentPoints[id] = null;
                initialPoints[id] = null;
            }
        } else {
            // Walks the slot numbers and uses each one as an event pointer index. Slots past the
            // event's pointer count are cleared below.
            for (int i = 0; i < pointerCount; ++i) {
                if (i < event.getPointerCount()) {
                    int id = event.getPointerId(i);
                    Vector2 point = new Vector2(event.getX(i), event.getY(i));
                    // we currently don't support ids beyond our pointer count, but
                    // we can ignore those events.
                    if (id < pointerCount) {
                        if (currentPoints[id] == null) {
                            // this is a new pointer.
                            currentPoints[id] = point;
                        } else {
                            // A pointer changed position.
                            if (initialPoints[id] != null) {
                                // remember the last known position
                                initialPoints[id].copyFrom(currentPoints[id]);
                            } else {
                                // first move of this pointer: keep a copy of the new point
                                initialPoints[id] = new Vector2(point);
                            }

                            // ignore jumps of 64 pixels or more
                            float distance = Vector2.subtract(currentPoints[id], point).length();
                            // Example: from (100,100), a move to (130,100) is 30 away and is
                            // accepted. A move to (180,100) is 80 away, so both stored points
                            // reset to (180,100) and the delta becomes zero.
                            if (distance < 64) {
                                // copyFrom updates the stored objects in place. The getters return
                                // new vectors, so callers never hold these arrays' instances.
                                currentPoints[id].copyFrom(point);
                            } else {
                                // go on from the new point, without moving
                                initialPoints[id].copyFrom(point);
                                currentPoints[id].copyFrom(point);
                            }
                        }
                    }
                } else {
                    // no pointer at this index any more.
                    currentPoints[i] = null;
                    initialPoints[i] = null;
                }
            }
        }
    }
}
