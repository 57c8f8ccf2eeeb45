/*
 * Builds a proto3 file descriptor in code when the class loads and keeps its single message
 * descriptor and the reflection table over it. The static block must finish before either field is
 * read. If validation fails, class initialization fails, and every later use of b throws
 * NoClassDefFoundError.
 */
package com.appodeal.ads.t;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Descriptors of n: a proto3 file, built in code, whose one message has string 1, string 2
 * "gender" and int32 3.
 */
public final class b {
    public static final Descriptors.Descriptor k;
    public static final GeneratedMessageV3.FieldAccessorTable l;

    static {
        FileDescriptorProto file = FileDescriptorProto.newBuilder()
                .setName("com/appodeal/ads/t/n.proto")
                .setPackage("com.appodeal.ads.t")
                .setSyntax("proto3")
                .addMessageType(DescriptorProto.newBuilder()
                        .setName("n")
                        .addField(field("a", 1, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(field("gender", 2, FieldDescriptorProto.Type.TYPE_STRING))
                        .addField(field("age", 3, FieldDescriptorProto.Type.TYPE_INT32)))
                .build();
        try {
            // No dependencies are passed, and get(0) is the only message type the file declares.
            k = Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]).getMessageTypes().get(0);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new ExceptionInInitializerError(e);
        }
        // This runs after k is set, and the names pair by position with k's fields a, gender and
        // age.
        l = new GeneratedMessageV3.FieldAccessorTable(k, new String[]{"A", "Gender", "Age"});
    }

    /**
     * LABEL_OPTIONAL with no proto3 optional flag gives plain singular fields.
     */
    private static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type) {
        return FieldDescriptorProto.newBuilder()
                .setName(name)
                .setNumber(number)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL)
                .setType(type)
                .build();
    }
}
