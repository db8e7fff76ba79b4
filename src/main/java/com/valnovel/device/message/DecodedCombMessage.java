/*
 * Holds the fields of one decoded device message: a header, serial number, command index, message
 * id, payload and token counts, a CRC string and a list of Token entries. It also carries a
 * handler name, a power-up flag and its allocation to an organisation. It is a mutable
 * Serializable bean with only getters and setters. equals and hashCode compare every field except
 * allocated, so two messages that differ only in that flag are equal and hash alike; toString
 * prints all twelve fields.
 */
package com.valnovel.device.message;

import java.io.Serializable;
import java.util.List;

public class DecodedCombMessage implements Serializable {
  private static final long serialVersionUID = 1L;
  private boolean allocated;
  private long allocatedToOrganisationId;

  private String remoteHandler;
  private boolean initialPowerUpMessage;
  private String crc;
  private int payloadLength;
  private String header;
  private String serialNumber;
  private int protocolCommandIndex;
  private int tokensLength;
  private int messageId;

  /**
   * The list is stored and returned as the caller's own list, with no copy. Nothing here keeps
   * tokensLength equal to its size.
   */
  private List<Token> tokens;

  public boolean isAllocated() {
    return allocated;
  }

  public void setAllocated(boolean allocated) {
    this.allocated = allocated;
  }

  public long getAllocatedToOrganisationId() {
    return allocatedToOrganisationId;
  }

  public void setAllocatedToOrganisationId(long allocatedToOrganisationId) {
    this.allocatedToOrganisationId = allocatedToOrganisationId;
  }

  public String getRemoteHandler() {
    return remoteHandler;
  }

  public boolean isInitialPowerUpMessage() {
    return initialPowerUpMessage;
  }

  public void setInitialPowerUpMessage(boolean initialPowerUpMessage) {
    this.initialPowerUpMessage = initialPowerUpMessage;
  }

  public void setRemoteHandler(String remoteHandler) {
    this.remoteHandler = remoteHandler;
  }

  public String getCrc() {
    return crc;
  }

  public void setCrc(String crc) {
    this.crc = crc;
  }

  public int getPayloadLength() {
    return payloadLength;
  }

  public void setPayloadLength(int payloadLength) {
    this.payloadLength = payloadLength;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public int getProtocolCommandIndex() {
    return protocolCommandIndex;
  }

  public void setProtocolCommandIndex(int protocolCommandIndex) {
    this.protocolCommandIndex = protocolCommandIndex;
  }

  public int getTokensLength() {
    return tokensLength;
  }

  public void setTokensLength(int tokensLength) {
    this.tokensLength = tokensLength;
  }

  public int getMessageId() {
    return messageId;
  }

  public void setMessageId(int messageId) {
    this.messageId = messageId;
  }

  public List<Token> getTokens() {
    return tokens;
  }

  public void setTokens(List<Token> tokens) {
    this.tokens = tokens;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Folds the long into an int by XOR of its high and low 32 bits, as Long.hashCode does. For
    // example, 1L<<32 has halves 1 and 0, which gives 1.
    result = prime * result + (int) (allocatedToOrganisationId ^ (allocatedToOrganisationId >>> 32));
    result = prime * result + ((crc == null) ? 0 : crc.hashCode());
    result = prime * result + ((header == null) ? 0 : header.hashCode());
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = prime * result + (initialPowerUpMessage ? 1231 : 1237);
    result = prime * result + messageId;
    result = prime * result + payloadLength;
    result = prime * result + protocolCommandIndex;
    result = prime * result + ((remoteHandler == null) ? 0 : remoteHandler.hashCode());
    result = prime * result + ((serialNumber == null) ? 0 : serialNumber.hashCode());
    // List.hashCode combines each Token's hash in order, so the same tokens in another order
    // usually hash differently. A list that is changed after the message is placed in a hash set
    // leaves the message filed under its old hash.
    result = prime * result + ((tokens == null) ? 0 : tokens.hashCode());
    result = prime * result + tokensLength;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // DecodedCombMessage, which keeps equals symmetric.
    if (getClass() != obj.getClass()) {
      return false;
    }
    DecodedCombMessage other = (DecodedCombMessage) obj;
    if (allocatedToOrganisationId != other.allocatedToOrganisationId) {
      return false;
    }
    if (crc == null) {
      if (other.crc != null) {
        return false;
      }
    } else if (!crc.equals(other.crc)) {
      return false;
    }
    if (header == null) {
      if (other.header != null) {
        return false;
      }
    } else if (!header.equals(other.header)) {
      return false;
    }
    if (initialPowerUpMessage != other.initialPowerUpMessage) {
      return false;
    }
    if (messageId != other.messageId) {
      return false;
    }
    if (payloadLength != other.payloadLength) {
      return false;
    }
    if (protocolCommandIndex != other.protocolCommandIndex) {
      return false;
    }
    if (remoteHandler == null) {
      if (other.remoteHandler != null) {
        return false;
      }
    } else if (!remoteHandler.equals(other.remoteHandler)) {
      return false;
    }
    if (serialNumber == null) {
      if (other.serialNumber != null) {
        return false;
      }
    } else if (!serialNumber.equals(other.serialNumber)) {
      return false;
    }
    // List.equals needs the same size and pairwise equal tokens in the same order. Token.equals
    // ignores parameterType.
    if (tokens == null) {
      if (other.tokens != null) {
        return false;
      }
    } else if (!tokens.equals(other.tokens)) {
      return false;
    }
    if (tokensLength != other.tokensLength) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Unlike equals, this includes allocated. Tokens print through Token.toString, and null fields
    // print as the word null.
    return "DecodedCombMessage [payloadLength=" + payloadLength + ", header=" + header + ", serialNumber="
        + serialNumber + ", protocolCommandIndex=" + protocolCommandIndex + ", tokensLength=" + tokensLength
        + ", messageId=" + messageId + ", tokens=" + tokens + ", crc=" + crc + ", remoteHandler=" + remoteHandler
        + ", initialPowerUpMessage=" + initialPowerUpMessage + ", allocatedToOrganisationId="
        + allocatedToOrganisationId + ", allocated=" + allocated + "]";
  }

}
