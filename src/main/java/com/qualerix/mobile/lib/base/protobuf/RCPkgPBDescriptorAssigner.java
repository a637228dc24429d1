/*
 * Runs when the RCPkgPB file descriptor is built. It stores the root on RCPkgPBWrap before
 * getDescriptor() reads it back. Element 0 of g() becomes the message descriptor, and the accessor
 * table is built from it.
 */
package com.qualerix.mobile.lib.base.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class RCPkgPBDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        RCPkgPBWrap.descriptor = root;
        RCPkgPBWrap.internal_static_protocol_RCPkgPB_descriptor = (Descriptors.Descriptor) RCPkgPBWrap.getDescriptor().g().get(0);
        RCPkgPBWrap.internal_static_protocol_RCPkgPB_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                RCPkgPBWrap.internal_static_protocol_RCPkgPB_descriptor,
                new String[]{"Pversion", "MsgType", "Msgs", "Token", "Success",});
        // Returning null means no extensions are registered.
        return null;
    }
}
