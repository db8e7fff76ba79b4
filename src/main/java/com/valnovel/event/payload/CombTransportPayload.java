/*
 * Serializable data carrier for one outgoing message: a template id, contact address, sender,
 * recipient, reference and extra body text, plus a layout template with its data, a document type
 * with parameters, relay parameters, a list of document strings and a relay flag. Fields are
 * filled one at a time through setters with no validation, so unset strings and maps stay null and
 * unset ids stay 0.
 */
package com.valnovel.event.payload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CombTransportPayload implements Serializable {

	/**
	 * Changing this value stops instances serialized under the old value from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private long messageTemplateId;
	private String contactAddress;
	private String additionalBodyContent;
	private String sentFrom;
	private String sentTo;
	private String reference;
	private long documentType;
	private long messageLayoutTemplateId;
	/**
	 * The setter stores the caller's map as passed, so later changes to it show here; its values
	 * must be serializable for this object to serialize.
	 */
	private Map<String, Object> messageLayoutTemplateData;
	private Map<String, Object> documentParameters;
	private Map<String, Object> relayParameters;
	private List<String> documentList;
	private boolean relayToTransporterService;

	public long getMessageTemplateId() {
		return messageTemplateId;
	}

	public void setMessageTemplateId(long messageTemplateId) {
		this.messageTemplateId = messageTemplateId;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getAdditionalBodyContent() {
		return additionalBodyContent;
	}

	public void setAdditionalBodyContent(String additionalBodyContent) {
		this.additionalBodyContent = additionalBodyContent;
	}

	public String getSentFrom() {
		return sentFrom;
	}

	public void setSentFrom(String sentFrom) {
		this.sentFrom = sentFrom;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getSentTo() {
		return sentTo;
	}

	public void setSentTo(String sentTo) {
		this.sentTo = sentTo;
	}

	/**
	 * Only messageTemplateId, contactAddress, additionalBodyContent, reference, sentFrom and
	 * sentTo feed the hash, matching equals. The long id is folded to an int by XOR of its high
	 * and low halves: 0x1_00000002 gives 1 XOR 2 = 3.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((additionalBodyContent == null) ? 0 : additionalBodyContent.hashCode());
		result = prime * result + ((contactAddress == null) ? 0 : contactAddress.hashCode());
		result = prime * result + (int) (messageTemplateId ^ (messageTemplateId >>> 32));
		result = prime * result + ((reference == null) ? 0 : reference.hashCode());
		result = prime * result + ((sentFrom == null) ? 0 : sentFrom.hashCode());
		result = prime * result + ((sentTo == null) ? 0 : sentTo.hashCode());
		return result;
	}

	/**
	 * Equal means the same concrete class and the same six fields hashed above, with null matching
	 * only null. Two payloads that differ only in layout, document or relay data therefore compare
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass instead of using instanceof means an instance of a subclass never
		// equals an instance of this class.
		if (getClass() != obj.getClass())
			return false;
		CombTransportPayload other = (CombTransportPayload) obj;
		if (additionalBodyContent == null) {
			if (other.additionalBodyContent != null)
				return false;
		} else if (!additionalBodyContent.equals(other.additionalBodyContent))
			return false;
		if (contactAddress == null) {
			if (other.contactAddress != null)
				return false;
		} else if (!contactAddress.equals(other.contactAddress))
			return false;
		if (messageTemplateId != other.messageTemplateId)
			return false;
		if (reference == null) {
			if (other.reference != null)
				return false;
		} else if (!reference.equals(other.reference))
			return false;
		if (sentFrom == null) {
			if (other.sentFrom != null)
				return false;
		} else if (!sentFrom.equals(other.sentFrom))
			return false;
		if (sentTo == null) {
			if (other.sentTo != null)
				return false;
		} else if (!sentTo.equals(other.sentTo))
			return false;
		return true;
	}

	public long getMessageLayoutTemplateId() {
		return messageLayoutTemplateId;
	}

	public void setMessageLayoutTemplateId(long messageLayoutTemplateId) {
		this.messageLayoutTemplateId = messageLayoutTemplateId;
	}

	public Map<String, Object> getMessageLayoutTemplateData() {
		return messageLayoutTemplateData;
	}

	public void setMessageLayoutTemplateData(Map<String, Object> messageLayoutTemplateData) {
		this.messageLayoutTemplateData = messageLayoutTemplateData;
	}

	public long getDocumentType() {
		return documentType;
	}

	public void setDocumentType(long documentType) {
		this.documentType = documentType;
	}

	public Map<String, Object> getDocumentParameters() {
		return documentParameters;
	}

	public void setDocumentParameters(Map<String, Object> documentParameters) {
		this.documentParameters = documentParameters;
	}

	public Map<String, Object> getRelayParameters() {
		return relayParameters;
	}

	public void setRelayParameters(Map<String, Object> relayParameters) {
		this.relayParameters = relayParameters;
	}

	/**
	 * Creates an empty ArrayList on first read, so callers can add entries without a null check.
	 * The stored list itself is returned, so additions change this payload.
	 */
	public List<String> getDocumentList() {
		if(documentList == null)
      documentList = new ArrayList<>();
		return documentList;
	}

	/**
	 * Null is accepted; the next getDocumentList call then replaces it with a new empty list.
	 */
	public void setDocumentList(List<String> documentList) {
		this.documentList = documentList;
	}

	public boolean isRelayToTransporterService() {
		return relayToTransporterService;
	}

	public void setRelayToTransporterService(boolean relayToTransporterService) {
		this.relayToTransporterService = relayToTransporterService;
	}

	@Override
	public String toString() {
		// Unlike equals, this lists every field, including the maps and the list. documentList
		// prints as null until it has been read or set.
		return "CombTransportPayload [messageTemplateId=" + messageTemplateId + ", contactAddress=" + contactAddress
				+ ", additionalBodyContent=" + additionalBodyContent + ", sentFrom=" + sentFrom + ", sentTo=" + sentTo
				+ ", reference=" + reference + ", documentType=" + documentType + ", messageLayoutTemplateId="
				+ messageLayoutTemplateId + ", messageLayoutTemplateData=" + messageLayoutTemplateData
				+ ", documentParameters=" + documentParameters + ", relayParameters=" + relayParameters
				+ ", documentList=" + documentList + ", relayToTransporterService=" + relayToTransporterService + "]";
	}

	
	
}
