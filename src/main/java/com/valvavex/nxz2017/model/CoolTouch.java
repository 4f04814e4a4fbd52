/*
 * Gson model for a device list response. objectFromData parses the whole payload, filling devices
 * with one DevicesBean per entry, and DevicesBean.objectFromData parses a single entry. Gson maps
 * fields by reflection, so every field name must stay equal to its JSON key.
 */
package com.valvavex.nxz2017.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class CoolTouch implements Serializable {

    /**
     * Stays null when the JSON has no devices key.
     */
    private List<DevicesBean> devices;

    /**
     * A new Gson is created per call; malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static CoolTouch objectFromData(String str) {

        return new Gson().fromJson(str, CoolTouch.class);
    }


    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    /**
     * A non-static inner class, so every instance needs an enclosing CoolTouch; unlike its
     * siblings it is not Serializable.
     */
    public class AccessToken {
        private String result;
        private String access_token;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }

    /**
     * Static nested and Serializable, so a single entry can be parsed or serialized without a
     * CoolTouch, and a CoolTouch holding a list of these stays serializable.
     */
    public static class DevicesBean implements Serializable {
        /**
         * id : 161
         * custom_image :
         * device_name : 温湿度计
         * device_id : 19062220010001000580
         * is_online : 1
         * push_notification : T
         * type_id : 26
         * streams : C1_temp,C1_humi
         * stream_values : 25.0,57
         * list_image : /static/images/device_types/26.png
         * show_type_id : 16
         */

        public static DevicesBean objectFromData(String str) {

            // Parses one entry as a standalone JSON object.
            return new Gson().fromJson(str, DevicesBean.class);
        }

        /**
         * Every field except show_type_id is a String, even where the sample values are numeric,
         * such as id, type_id and is_online.
         */
        private String id;
        private String custom_image;
        private String device_name;
        private String device_id;
        private String is_online;
        private String push_notification;
        private String type_id;
        /**
         * streams and stream_values are kept as single comma-joined strings; nothing here splits
         * them.
         */
        private String streams;
        private String stream_values;
        private String list_image;
        /**
         * Filled from a JSON number; it stays 0 when the key is absent.
         */
        private int show_type_id;

        public void setId(String id) {
            this.id = id;
        }

        public void setCustom_image(String custom_image) {
            this.custom_image = custom_image;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }

        public void setPush_notification(String push_notification) {
            this.push_notification = push_notification;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setStreams(String streams) {
            this.streams = streams;
        }

        public void setStream_values(String stream_values) {
            this.stream_values = stream_values;
        }

        public void setList_image(String list_image) {
            this.list_image = list_image;
        }

        public void setShow_type_id(int show_type_id) {
            this.show_type_id = show_type_id;
        }

        public String getId() {
            return id;
        }

        public String getCustom_image() {
            return custom_image;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getIs_online() {
            return is_online;
        }

        public String getPush_notification() {
            return push_notification;
        }

        public String getType_id() {
            return type_id;
        }

        public String getStreams() {
            return streams;
        }

        public String getStream_values() {
            return stream_values;
        }

        public String getList_image() {
            return list_image;
        }

        public int getShow_type_id() {
            return show_type_id;
        }
    }
}
