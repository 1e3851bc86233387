/*
 * Generic holder that pairs an event name string with a payload of any type T; both fields start
 * null and are only set and read through the plain accessors.
 */
package com.gartaro.entity.gson;

    public class EventData<T> {


        private T      data;
        private String eventName;


        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public String getEventName(){
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }
    }
