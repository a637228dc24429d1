/*
 * Stores the built file descriptor and derives the message descriptor and accessor table of
 * RapiResPBWrap when the protobuf runtime calls back.
 */
package com.qualerix.mobile.lib.base.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class RapiResPBWrap$1 implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
    @Override
    public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor)
    {
        RapiResPBWrap.descriptor = descriptor;
        RapiResPBWrap.internal_static_protocol_RapiResPB_descriptor = RapiResPBWrap.getDescriptor().getMessageTypes().get(0);
        // Four names, in field order, from which reflection finds methods such as getSuccess.
        RapiResPBWrap.internal_static_protocol_RapiResPB_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(RapiResPBWrap.internal_static_protocol_RapiResPB_descriptor, new String[] { "Success", "ErrorCode", "ErrorMsg", "Result" });
        // Returning null registers no extensions.
        return null;
    }
}
