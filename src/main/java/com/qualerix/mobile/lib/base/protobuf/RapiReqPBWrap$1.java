/*
 * Called by the protobuf descriptor builder with the finished file; it stores the file and the
 * reflection table for the first message type of RapiReqPBWrap.
 */
package com.qualerix.mobile.lib.base.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class RapiReqPBWrap$1 implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
    @Override
    public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor)
    {
        RapiReqPBWrap.descriptor = descriptor;
        // Index 0 is the first message declared in the file.
        RapiReqPBWrap.internal_static_protocol_RapiReqPB_descriptor = RapiReqPBWrap.getDescriptor().getMessageTypes().get(0);
        // Nine camel-case names in field order, matched to the generated accessors.
        RapiReqPBWrap.internal_static_protocol_RapiReqPB_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(RapiReqPBWrap.internal_static_protocol_RapiReqPB_descriptor, new String[] { "Pversion", "SessionId", "Sign", "Timestamp", "Identity", "ApiName", "ApiVer", "Param", "Extra" });
        return null;
    }
}
