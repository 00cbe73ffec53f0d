/*
 * Builds a Gson that reads JSON null strings as empty strings, honours the serialize and
 * deserialize flags of @Expose without requiring the annotation, and writes null fields instead of
 * omitting them.
 */
package app.di2;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonModule {

    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                Class<T> rawType = (Class<T>) type.getRawType();
                // Returning null for every other type lets Gson fall through to its next factory;
                // because registered factories are consulted before the built-in String adapter,
                // this one wins for String.
                if (rawType != String.class) {
                    return null;
                }
                return (TypeAdapter<T>) new NullToEmptyStringAdapter();
            }
        });
        gsonBuilder.addDeserializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fa) {
                Expose expose = fa.getAnnotation(Expose.class);
                // A field without @Expose is kept; only an explicit deserialize = false skips it,
                // unlike excludeFieldsWithoutExposeAnnotation, which would drop unannotated
                // fields.
                if (expose != null && !expose.deserialize()) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        gsonBuilder.addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fa) {
                Expose expose = fa.getAnnotation(Expose.class);
                if (expose != null && !expose.serialize()) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        // Null fields are written as JSON null rather than dropped, so a null String field appears
        // as null on output.
        gsonBuilder.serializeNulls();

        return gsonBuilder.create();
    }

    public static class NullToEmptyStringAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Reading is not symmetric with writing: a JSON null becomes "", so a null String
            // written and read back comes back empty. nextString also accepts a number, returning
            // 12 as "12", and throws on booleans, objects and arrays.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            return in.nextString();
        }
    }
}
