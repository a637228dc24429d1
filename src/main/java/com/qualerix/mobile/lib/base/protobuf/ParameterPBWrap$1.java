/*
 * Protobuf runtime callback, run once the file descriptor is built; it fills the static descriptor
 * fields of ParameterPBWrap that message reflection uses.
 */
package com.qualerix.mobile.lib.base.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class ParameterPBWrap$1 implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
    @Override
    public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor)
    {
        ParameterPBWrap.descriptor = descriptor;
        ParameterPBWrap.internal_static_protocol_ParameterPB_descriptor = ParameterPBWrap.getDescriptor().getMessageTypes().get(0);
        // The thirteen names follow the message's field order; each is the base of a reflected
        // accessor, as IntParam finds getIntParam.
        ParameterPBWrap.internal_static_protocol_ParameterPB_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ParameterPBWrap.internal_static_protocol_ParameterPB_descriptor, new String[] { "BoolParam", "ByteParam", "CharParam", "ShortParam", "IntParam", "LongParam", "FloatParam", "DoubleParam", "StringParam", "PojoParam", "BytearrayParam", "Name", "Type" });
        // Null means no extensions to register.
        return null;
    }
}
