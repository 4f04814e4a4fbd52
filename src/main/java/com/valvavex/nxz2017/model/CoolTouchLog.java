/*
 * Gson model for a log listing. objectFromData turns a response's log_list array into LogsBean
 * entries, and LogsBean.objectFromData parses one entry on its own. Gson fills fields by name, so
 * they must stay equal to the JSON keys. Unlike CoolTouch, neither class is Serializable.
 */
package com.valvavex.nxz2017.model;

import com.google.gson.Gson;

import java.util.List;

public class CoolTouchLog {

    /**
     * Null when the key is missing from the JSON.
     */
    private List<LogsBean> log_list;

    public static CoolTouchLog objectFromData(String str) {

        // Malformed input makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(str, CoolTouchLog.class);
    }

    public List<LogsBean> getLog_list() {
        return log_list;
    }

    public void setLog_list(List<LogsBean> log_list) {
        this.log_list = log_list;
    }

    /**
     * Static nested, so one entry can be created without an outer CoolTouchLog instance.
     */
    public static class LogsBean {
        /**
         * id : 116
         * at : 2018-06-20 12:13:45
         * custom_image :
         * description : 触发了 [_delay1] 定时器.
         * device_id : at_timer4
         * device_image : /static/images/device_types/at_timer4.png
         * device_name : 定时器
         * type_id : 100
         */

        public static LogsBean objectFromData(String str) {

            return new Gson().fromJson(str, LogsBean.class);
        }

        private String id;
        /**
         * The timestamp stays plain text; no date parsing happens here.
         */
        private String at;
        private String custom_image;
        private String description;
        private String device_id;
        private String device_image;
        private String device_name;
        /**
         * type_id is a String here, as in CoolTouch.DevicesBean.
         */
        private String type_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAt() {
            return at;
        }

        public void setAt(String at) {
            this.at = at;
        }

        public String getCustom_image() {
            return custom_image;
        }

        public void setCustom_image(String custom_image) {
            this.custom_image = custom_image;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_image() {
            return device_image;
        }

        public void setDevice_image(String device_image) {
            this.device_image = device_image;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }
    }
}
