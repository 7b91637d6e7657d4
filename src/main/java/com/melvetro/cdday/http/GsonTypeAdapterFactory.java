/*
 * Makes Gson parsing tolerant: each type's normal adapter is wrapped so that a failure while
 * reading one value yields null for that value instead of aborting the whole document. Writing
 * goes straight to the normal adapter.
 */
package com.melvetro.cdday.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapped adapter is the one Gson would
        // otherwise have used, and the wrapper never wraps itself.
        TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            // 跳过一层,需要递归读取下去
            private void skipValue(JsonReader reader) throws IOException {
                if(reader.hasNext()){
                    JsonToken token = reader.peek();
                    if(token == JsonToken.STRING){
                        reader.nextString();
                    }else if(token == JsonToken.BEGIN_ARRAY){
                        reader.beginArray();
                        while(reader.hasNext()){
                            skipValue(reader);
                        }
                        reader.endArray();
                    }else if(token == JsonToken.BEGIN_OBJECT){
                        reader.beginObject();
                        while(reader.hasNext()){
                            skipValue(reader);
                        }
                        reader.endObject();
                    }else if(token == JsonToken.END_ARRAY){
                        reader.endArray();
                    }else if(token == JsonToken.END_OBJECT){
                        reader.endObject();
                    }else if(token == JsonToken.NUMBER){//number
                        // Numbers are read as strings, so values of any size or format are
                        // consumed without conversion.
                        reader.nextString();
                    }else if(token == JsonToken.BOOLEAN){//bool
                        reader.nextBoolean();
                    }else if(token == JsonToken.NAME){
                        // A name is followed by its value, so both are consumed.
                        reader.nextName();
                        skipValue(reader);
                    }else if(token == JsonToken.NULL){
                        reader.nextNull();
                    }

                }
            }

            @Override
            public T read(JsonReader in) throws IOException {
                try {
                    T t = (T) delegate.read(in);
                    return t;
                } catch (Throwable e) {
                    skipValue(in);
                    return null;
                }
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out,value);
            }
        };
    }
}
