/*
 * Turns the server's frame-list JSON into FrameInfo objects and appends them to the activity's
 * frames list. If at least one frame was added, it starts the activity's LoadFramesTask on the
 * thread pool.
 */
package com.fenveno.magicalinstadp;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FrameListResponseListener implements com.android.volley.Response.Listener<String> {
        final MainActivity activity;
        FrameListResponseListener(MainActivity activity){this.activity = activity;}

        @Override
        public void onResponse(String r) {
            //handle Json Response
            try {

                JSONObject response = new JSONObject(r);
                // getInt throws if "success" is missing or not numeric, and the catch below then
                // drops the whole response. Any value other than 1 is ignored without notice.
                int success = response.getInt("success");
                if (success == 1) {

                    JSONArray frames = response.getJSONArray("frames");

                    if(frames !=null && frames.length() != 0) {
                        int count = 0;
                        for (int i = 0; i < frames.length(); i++) {
                            JSONObject jObj = frames.getJSONObject(i);
                            FrameInfo frameInfo = new FrameInfo();
                            frameInfo.setDescription(jObj.getString("frame_id"));
                            frameInfo.setTitle(jObj.getString("frame_name"));
                            frameInfo.setImageUrl(jObj.getString("frame_path"));

                            // Frames are appended without clearing, so a second response adds to
                            // the first. An entry missing a key stops the loop: earlier entries
                            // stay, but the task is not started.
                            activity.frames.add(frameInfo);
                            count++;
                        }

                        if(count > 0) {
                            // THREAD_POOL_EXECUTOR runs this task alongside other AsyncTasks
                            // instead of queuing it on the serial default.
                            activity.new LoadFramesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
