/*
 * Builds request payloads as byte arrays. Every static method creates its own InStream, writes an
 * int constant first, then writes its parameters in declaration order, and returns
 * GetByteStream(). Strings, ints, longs and booleans go through the InStream.Write overloads.
 * Structured values such as terminal type, message type, font info, string and int lists, chat
 * type, user state, attach file and ICE state are written into the same stream by the matching
 * Method.*_Write helpers. The class has no fields, so calls share no state and can run in any
 * order. The order of writes inside a method fixes the byte layout, and whoever parses these bytes
 * has to read the fields in that same order.
 */
package cn.com.quarelor.ldbook.web;

/**
 * Holds only static builders and stores nothing. A new request type is added as one more method of
 * the same shape: a fresh stream, a leading constant, the fields, then GetByteStream().
 */
public class SendRequest {

    /**
     * Has the same layout as UserLogin3 plus a trailing string str3. Its constant is one lower
     * (-979849911 against -979849910). At the start of the bytes, the constant is what tells the
     * two layouts apart.
     */
    public static byte[] UserLogin2(String str, Method.TerminalType terminalType, String str2, Method.IntList intList, boolean flag, String str3){
        InStream stream = new InStream();
        // The literal is already an int, and the cast keeps the int overload of Write selected.
        // The class also calls a long overload and a boolean overload, so the width of this first
        // field depends on which overload is chosen.
        stream.Write((int)-979849911);
        stream.Write(str);
        // Composite values are written by Method helpers into this same stream, so the
        // terminal-type bytes land between str and str2. They are not appended at the end.
        Method.TerminalType_Write(stream, terminalType);
        stream.Write(str2);
        Method.IntList_Write(stream, intList);
        stream.Write(flag);
        stream.Write(str3);
        // The array is taken only after every field has been written, so it holds the full
        // request.
        return stream.GetByteStream();
    }

    /**
     * Matches UserLogin2 field for field up to the flag and stops there. Any change to the shared
     * prefix has to be made in both methods to keep them aligned.
     */
    public static byte[] UserLogin3(String str, Method.TerminalType terminalType, String str2, Method.IntList intList, boolean flag){
        InStream stream = new InStream();
        stream.Write((int)-979849910);
        stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
        stream.Write(str2);
        Method.IntList_Write(stream, intList);
        stream.Write(flag);
        return stream.GetByteStream();
    }

    /**
     * One of the smallest payloads: a constant and a single int. UserExitForIos, by contrast,
     * sends a string and a terminal type and no int.
     */
    public static byte[] UserExit(int num){
		InStream stream = new InStream();
		stream.Write((int)2085929086);
		stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * Writes two strings only. HeartBeat_Muti sends the same two strings under a different
     * constant and adds a terminal type after them.
     */
    public static byte[] HeartBeat(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)123600583);
		stream.Write(str);
		stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * The terminal type is the last field, so everything before it lines up with HeartBeat's
     * string pair. Only the leading constant differs from HeartBeat.
     */
    public static byte[] HeartBeat_Muti(String str, String str2, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)-760961867);
		stream.Write(str);
		stream.Write(str2);
		Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * Has the same two-string shape as AndroidSetDeviceID. The platform is chosen by which method
     * is called, through its constant, and not by any field in the payload.
     */
    public static byte[] IosSetDeviceID(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)-1592838309);
		stream.Write(str);
		stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * Mirrors IosSetDeviceID. Both write str then str2, so a change to the argument order belongs
     * in both builders.
     */
    public static byte[] AndroidSetDeviceID(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)-1268677319);
		stream.Write(str);
		stream.Write(str2);
		return stream.GetByteStream();
	}

	/**
	 * Three strings, then num as an int. A caller holding a long has to narrow it before calling,
	 * and this method encodes whatever int results.
	 */
	public static byte[] SendVideoGroupID(String str, String str2, String str3,int num){
		InStream stream = new InStream();
		stream.Write((int)1091421820);
		stream.Write(str);
		stream.Write(str2);
		stream.Write(str3);
		stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * Writes the account string and then the terminal type. No variant without the terminal type
     * appears in this class.
     */
    public static byte[] UserOnlineList(String str, Method.TerminalType terminalType){
        InStream stream = new InStream();
        stream.Write((int)376404209);
        stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
        return stream.GetByteStream();
    }

    /**
     * A single string after the constant. GetServTime_Muti writes the same string and adds a
     * terminal type after it.
     */
    public static byte[] GetServTime(String str){
        InStream stream = new InStream();
        stream.Write((int)-1189530524);
        stream.Write(str);
        return stream.GetByteStream();
    }

    /**
     * Same first field as GetServTime, with the terminal type appended. The constant is different,
     * so a reader cannot treat the two payloads as one.
     */
    public static byte[] GetServTime_Muti(String str, Method.TerminalType terminalType){
        InStream stream = new InStream();
        stream.Write((int)2055956792);
        stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
        return stream.GetByteStream();
    }

    /**
     * Has the same two-string layout as DelPushProject. Only the constant decides whether the
     * request adds or deletes.
     */
    public static byte[] AddPushProject(String str, String str2){
        InStream stream = new InStream();
        stream.Write((int)252136563);
        stream.Write(str);
        stream.Write(str2);
        return stream.GetByteStream();
    }

    /**
     * The field order is str then str2, matching AddPushProject. Swapping the arguments compiles,
     * because both are strings, but sends different values in each slot.
     */
    public static byte[] DelPushProject(String str, String str2){
        InStream stream = new InStream();
        stream.Write((int)-525280567);
        stream.Write(str);
        stream.Write(str2);
        return stream.GetByteStream();
    }

    /**
     * state is written as a plain int between projectId and the terminal type. No range is checked
     * here, so any int value, including zero or a negative one, is encoded as given.
     */
    public static byte[] SetPushProjectState(String srcAccount, String projectId, int state, Method.TerminalType terminalType){
        InStream stream = new InStream();
        // The constant always comes before srcAccount, so the payload opens with a fixed-width int
        // whatever the strings hold.
        stream.Write((int)-69731937);
        stream.Write(srcAccount);
        stream.Write(projectId);
        stream.Write(state);
        Method.TerminalType_Write(stream, terminalType);
        return stream.GetByteStream();
    }

    /**
     * Account string then terminal type. This is the read counterpart in shape to
     * SetPushProjectState, without the project id or the state.
     */
    public static byte[] GetPushProject(String srcAccount, Method.TerminalType terminalType){
        InStream stream = new InStream();
        stream.Write((int)-1009294690);
        stream.Write(srcAccount);
        Method.TerminalType_Write(stream, terminalType);
        return stream.GetByteStream();
    }

    /**
     * The list is written by Method.StrList_Write right after str. An empty list is still passed
     * to that helper and is not skipped, so the payload always carries a list field.
     */
    public static byte[] ServerDeleteUser(String str, Method.StrList strList){
        InStream stream = new InStream();
        stream.Write((int)-1306137682);
        stream.Write(str);
        Method.StrList_Write(stream, strList);
        return stream.GetByteStream();
    }

	/**
	 * A single string after the constant, with nothing optional.
	 */
	public static byte[] GetLicenseInfo(String str){
		InStream stream = new InStream();
		stream.Write((int)-1258498930);
        stream.Write(str);
		return stream.GetByteStream();
	}

    /**
     * Same string, string, int shape as SetAndoridDeviceType and SetGroupDisturbState. Only the
     * constant separates these requests on the wire.
     */
    public static byte[] SetOfficialGroupState(String str, String str2, int num){
		InStream stream = new InStream();
		stream.Write((int)-224987190);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * num is sent unchanged as an int. No mapping to device types happens in this method.
     */
    public static byte[] SetAndoridDeviceType(String str, String str2, int num){
		InStream stream = new InStream();
		stream.Write((int)-853597608);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * Only the account string follows the constant. There is no list of ids, unlike
     * DeleteSystemNotifyMsgList.
     */
    public static byte[] CleanSystemNotifyMsg(String srcAccount){
		InStream stream = new InStream();
		stream.Write((int)2100321781);
        stream.Write(srcAccount);
		return stream.GetByteStream();
	}

    /**
     * Three string identifiers in the order account, group, notice. Because all three are strings,
     * swapping two arguments at a call site compiles but changes the request.
     */
    public static byte[] DelNoticeMessageByNoticeID(String srcAccount, String groupId, String noticeId){
		InStream stream = new InStream();
		stream.Write((int)806973443);
        stream.Write(srcAccount);
        stream.Write(groupId);
        stream.Write(noticeId);
		return stream.GetByteStream();
	}

    /**
     * Account string only. Any selection beyond the account has to come from a different builder.
     */
    public static byte[] GetUserPacket(String srcAccount){
        InStream stream = new InStream();
        stream.Write((int)-1164057516);
        stream.Write(srcAccount);
        return stream.GetByteStream();
    }

    /**
     * Account first, then meetingId, the same order as DismissMeeting's creator and meeting id
     * pair.
     */
    public static byte[] GetMeetingDetailInfo(String srcAccount, String meetingId){
		InStream stream = new InStream();
		stream.Write((int)-1530888711);
        stream.Write(srcAccount);
        stream.Write(meetingId);
		return stream.GetByteStream();
	}

    /**
     * page is passed through as an int. Zero and negative values are not rejected before encoding.
     */
    public static byte[] GetNoticeMessageByGroupID(String srcAccount, String groupId, int page){
		InStream stream = new InStream();
		stream.Write((int)-438704939);
        stream.Write(srcAccount);
        stream.Write(groupId);
        stream.Write(page);
		return stream.GetByteStream();
	}

    /**
     * Five consecutive strings with no typed field between them. The argument order userName,
     * groupId, groupName, packetId is the only thing keeping values in their intended slots.
     */
    public static byte[] RobRedPacket(String srcAccount, String userName, String groupId, String groupName, String packetId){
		InStream stream = new InStream();
		stream.Write((int)-1451944279);
        stream.Write(srcAccount);
        stream.Write(userName);
        stream.Write(groupId);
        stream.Write(groupName);
        stream.Write(packetId);
		return stream.GetByteStream();
	}

    /**
     * Has the same three-string layout as AcceptAddFrindUserID. The two requests differ only by
     * their leading constant.
     */
    public static byte[] AddFriendUserID(String str, String str2,String str3){
		InStream stream = new InStream();
        stream.Write((int)-1702557936);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
        return stream.GetByteStream();
    }

    /**
     * Three strings in a row, so the caller's argument order is copied directly into the payload
     * order.
     */
    public static byte[] RemoveFollowMessage(String str, String str2, String str3){
		InStream stream = new InStream();
		stream.Write((int)-1067683619);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * Creator, group and user, written in that order. RemoveGroupAdmin uses the same three-string
     * layout under its own constant.
     */
    public static byte[] SetGroupAdmin(String creatorId, String groupId, String userId){
		InStream stream = new InStream();
		stream.Write((int)-623860163);
        stream.Write(creatorId);
        stream.Write(groupId);
        stream.Write(userId);
		return stream.GetByteStream();
	}

    /**
     * The id list comes before the chat type. DeleteUserMsg uses the same list-then-chat-type
     * order and adds a trailing boolean.
     */
    public static byte[] GetMergerTransMsg(String srcAccount, String senderId, Method.StrList msgIds, Method.ChatType chatType){
		InStream stream = new InStream();
		stream.Write((int)-780282700);
        stream.Write(srcAccount);
        stream.Write(senderId);
        // Every id in msgIds is serialized here as one list field, so the bytes of the chat type
        // that follows start after however many ids were given.
        Method.StrList_Write(stream, msgIds);
        Method.ChatType_Write(stream, chatType);
		return stream.GetByteStream();
	}

    /**
     * Account then search key, both plain strings. SearchUserMsg and SearchGroupOrMeetingMsg add a
     * peer or group id between these two.
     */
    public static byte[] GetSystemNotifyMatchMsg(String srcAccount, String key){
		InStream stream = new InStream();
		stream.Write((int)1065104597);
        stream.Write(srcAccount);
        stream.Write(key);
		return stream.GetByteStream();
	}

    /**
     * Unlike SetGroupAdmin, which puts the creator first, this writes groupId first and the
     * current creator second. Callers copying argument order from the admin builders must not
     * carry it over.
     */
    public static byte[] GroupCreatorChange(String groupId, String creatorId, String newCreatorId){
		InStream stream = new InStream();
		stream.Write((int)-1446427278);
        stream.Write(groupId);
        stream.Write(creatorId);
        stream.Write(newCreatorId);
		return stream.GetByteStream();
	}

    /**
     * A single account string. NotifyUserSendStatus writes a flag with two strings instead.
     */
    public static byte[] GetUserSendStatusList(String srcAccount){
		InStream stream = new InStream();
		stream.Write((int)-24143580);
        stream.Write(srcAccount);
		return stream.GetByteStream();
	}

    /**
     * Two strings under one constant. The official-group create and state builders use longer
     * layouts.
     */
    public static byte[] DeleteOfficialGroup(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)-99074476);
        stream.Write(str);
        stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * Two strings, a string list, an int, then three more strings. The list sits in the middle, so
     * its encoded size decides where num and the three trailing strings begin.
     */
    public static byte[] PublishNotice(String str, String str2, Method.StrList strList, int num, String str3, String str4, String str5){
		InStream stream = new InStream();
		stream.Write((int)-488561422);
        stream.Write(str);
        stream.Write(str2);
        Method.StrList_Write(stream, strList);
        stream.Write(num);
        stream.Write(str3);
        stream.Write(str4);
        stream.Write(str5);
		return stream.GetByteStream();
	}

    /**
     * Has the same string-then-int layout as GetSystemNotifyMsg_PC. GetSystemNotifyMsg2, without
     * the _PC suffix, uses a long and an int instead.
     */
    public static byte[] GetSystemNotifyMsg2_PC(String str, int num){
		InStream stream = new InStream();
		stream.Write((int)1090398120);
        stream.Write(str);
        stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * Three strings, with the same shape as RemoveFollowMessage. Only the constant differs.
     */
    public static byte[] UserExitGroupOk(String str, String str2, String str3){
		InStream stream = new InStream();
		stream.Write((int)878529117);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * The count is written as given. Zero and negative counts are not filtered before encoding.
     */
    public static byte[] SetUserUnReadCount(String str, int num){
		InStream stream = new InStream();
		stream.Write((int)1409024936);
        stream.Write(str);
        stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * longValue uses the long overload of Write, so it is encoded differently from the two ints
     * that follow. An int argument passed here is widened to long first.
     */
    public static byte[] GetMsgByUserID(String str, long longValue, int num, int num2){
		InStream stream = new InStream();
		stream.Write((int)93176829);
        stream.Write(str);
        stream.Write(longValue);
        stream.Write(num);
        stream.Write(num2);
		return stream.GetByteStream();
	}

    /**
     * Has the same account, group and string-list layout as both AddGroupMember builders. Only the
     * constant turns the request into a removal.
     */
    public static byte[] DelGroupMember(String srcAccount, String groupId, Method.StrList userIds){
		InStream stream = new InStream();
		stream.Write((int)440420899);
        stream.Write(srcAccount);
        stream.Write(groupId);
        Method.StrList_Write(stream, userIds);
		return stream.GetByteStream();
	}

    /**
     * Field for field the same as AddGroupMember, with a different constant. Which of the two a
     * caller picks decides the request.
     */
    public static byte[] AddGroupMember2(String srcAccount, String groupId, Method.StrList userIds){
        InStream stream = new InStream();
        stream.Write((int)-901726715);
        stream.Write(srcAccount);
        stream.Write(groupId);
        Method.StrList_Write(stream, userIds);
        return stream.GetByteStream();
    }

    /**
     * The parameters are named str and str2, but they occupy the same slots as AddGroupMember2's
     * srcAccount and groupId.
     */
    public static byte[] AddGroupMember(String str, String str2, Method.StrList strList){
		InStream stream = new InStream();
		stream.Write((int)1217838029);
        stream.Write(str);
        stream.Write(str2);
        Method.StrList_Write(stream, strList);
		return stream.GetByteStream();
	}

    /**
     * Font info is followed by one more string, msgId. UserMessage2_Muti keeps this order and adds
     * the terminal type.
     */
    public static byte[] UserMessage2(String trgIdentifier, String srcAccount, String senderName, Method.MessageType messageType, String content, Method.FontInfo fontInfo, String msgId){
        // Compared with UserDeviceMessage, there are no terminal-type fields, and the target
        // identifier is the first field instead of following the account.
        InStream stream = new InStream();
        stream.Write((int)772233323);
        stream.Write(trgIdentifier);
        stream.Write(srcAccount);
        stream.Write(senderName);
        Method.MessageType_Write(stream, messageType);
        stream.Write(content);
        Method.FontInfo_Write(stream, fontInfo);
        stream.Write(msgId);
        return stream.GetByteStream();
    }

    /**
     * The terminal type goes right after senderName and before the message type, not at the end as
     * in HeartBeat_Muti or GetServTime_Muti. The _Muti builders do not follow one shared placement
     * rule.
     */
    public static byte[] UserMessage2_Muti(String trgIdentifier, String srcAccount, String senderName, Method.TerminalType terminalType, Method.MessageType messageType, String content, Method.FontInfo fontInfo, String msgId){
        InStream stream = new InStream();
        stream.Write((int)1690677649);
        stream.Write(trgIdentifier);
        stream.Write(srcAccount);
        stream.Write(senderName);
        Method.TerminalType_Write(stream, terminalType);
        Method.MessageType_Write(stream, messageType);
        stream.Write(content);
        Method.FontInfo_Write(stream, fontInfo);
        stream.Write(msgId);
        return stream.GetByteStream();
    }

    /**
     * A paging triple of long lastId, int count and int mode. UserDeviceFileMsg writes the
     * identical layout under another constant.
     */
    public static byte[] UserRoamDeviceMessage(String srcAccount, long lastId, int count, int mode){
		InStream stream = new InStream();
		stream.Write((int)50273480);
        stream.Write(srcAccount);
        // Using the long overload here keeps lastId wide enough for values above the int range.
        // count and mode stay as ints.
        stream.Write(lastId);
        stream.Write(count);
        stream.Write(mode);
		return stream.GetByteStream();
	}

    /**
     * String, string, int, string. UserRoamMessage_PC has the same layout, so only the constant
     * tells them apart.
     */
    public static byte[] UserRoamMessage(String str, String str2, int num, String str3){
		InStream stream = new InStream();
		stream.Write((int)-611887810);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(num);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * The message type comes before the title, content and image, and font info closes the
     * payload. Unlike GroupMessage2, there is no trailing message id.
     */
    public static byte[] NoticeMessage(String groupId, String groupName, String srcAccount, String userName, Method.MessageType messageType, String title, String content, String image, Method.FontInfo fontInfo){
		InStream stream = new InStream();
		stream.Write((int)-567449030);
        stream.Write(groupId);
        stream.Write(groupName);
        stream.Write(srcAccount);
        stream.Write(userName);
        Method.MessageType_Write(stream, messageType);
        stream.Write(title);
        stream.Write(content);
        stream.Write(image);
        Method.FontInfo_Write(stream, fontInfo);
		return stream.GetByteStream();
	}

    /**
     * Same account-plus-paging layout as UserRoamDeviceMessage, with a different constant.
     */
    public static byte[] UserDeviceFileMsg(String srcAccount, long lastId, int count, int mode){
		InStream stream = new InStream();
		stream.Write((int)-2055501361);
        stream.Write(srcAccount);
        stream.Write(lastId);
        stream.Write(count);
        stream.Write(mode);
		return stream.GetByteStream();
	}

		/**
		 * GroupRoamMessage2 to 5 use consecutive constants, from -1586008546 up to -1586008543.
		 * Version 2 writes two ints and a trailing string, while versions 3, 4 and 5 write a long
		 * followed by two ints.
		 */
		public static byte[] GroupRoamMessage2(String str, String str2, int num, int num2, String str3){
        InStream stream = new InStream();
        stream.Write((int)-1586008546);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(num);
        stream.Write(num2);
        stream.Write(str3);
        return stream.GetByteStream();
    }

    /**
     * Byte for byte the same layout as GroupRoamMessage4. Only the constant differs, and it is one
     * lower.
     */
    public static byte[] GroupRoamMessage3(String str, String str2, long longValue, int num, int num2){
        InStream stream = new InStream();
        stream.Write((int)-1586008545);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(longValue);
        stream.Write(num);
        stream.Write(num2);
        return stream.GetByteStream();
    }

    /**
     * The parameter names differ from GroupRoamMessage5, but the encoded fields are the same: two
     * strings, a long and two ints.
     */
    public static byte[] GroupRoamMessage4(String str, String str2, long longValue, int num, int num2){
        InStream stream = new InStream();
        stream.Write((int)-1586008544);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(longValue);
        stream.Write(num);
        stream.Write(num2);
        return stream.GetByteStream();
    }

    /**
     * Named parameters for the shared paging layout: lastId as a long, then count and mode as
     * ints. The constant is the last of the consecutive run.
     */
    public static byte[] GroupRoamMessage5(String srcAccount, String groupId, long lastId, int count, int mode){
        InStream stream = new InStream();
        stream.Write((int)-1586008543);
        stream.Write(srcAccount);
        stream.Write(groupId);
        stream.Write(lastId);
        stream.Write(count);
        stream.Write(mode);
        return stream.GetByteStream();
    }

    /**
     * The terminal type goes between groupId and lastId, not at the end. The constant is not part
     * of the consecutive GroupRoamMessage2 to 5 run.
     */
    public static byte[] GroupRoamMessage5_Mutil(String srcAccount, String groupId, Method.TerminalType terminalType, long lastId, int count, int mode){
        InStream stream = new InStream();
        stream.Write((int)-773130703);
        stream.Write(srcAccount);
        stream.Write(groupId);
        Method.TerminalType_Write(stream, terminalType);
        stream.Write(lastId);
        stream.Write(count);
        stream.Write(mode);
        return stream.GetByteStream();
    }

    /**
     * Has the same layout as GroupRoamMessage2: two strings, two ints and a trailing string. Only
     * the constant differs.
     */
    public static byte[] GroupRoamMessage_PC(String str, String str2, int num, int num2, String str3){
        InStream stream = new InStream();
        stream.Write((int)559223166);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(num);
        stream.Write(num2);
        stream.Write(str3);
        return stream.GetByteStream();
    }

    /**
     * Same string, string, int shape as SetOfficialGroupState. The int is not checked against any
     * set of states.
     */
    public static byte[] SetGroupDisturbState(String str, String str2, int num){
		InStream stream = new InStream();
		stream.Write((int)1222083364);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * Three strings, the same shape as RefuseVideo. The constant alone decides which refusal is
     * sent.
     */
    public static byte[] RefuseRecvFile(String str, String str2, String str3){
		InStream stream = new InStream();
		stream.Write((int)-576222741);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * icon is written after the name in the same request, so a caller changing only the name still
     * has to supply an icon value.
     */
    public static byte[] SetGroupName(String srcAccount, String groupId, String groupName, String icon){
		InStream stream = new InStream();
		stream.Write((int)2058469853);
        stream.Write(srcAccount);
        stream.Write(groupId);
        stream.Write(groupName);
        stream.Write(icon);
		return stream.GetByteStream();
	}

    /**
     * Two strings under one constant. No message-type or terminal-type field is included.
     */
    public static byte[] MsgHasRecved(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)1324188723);
        stream.Write(str);
        stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * String then terminal type. GroupDataList2_Muti and MeetingDataList_Muti share this layout
     * with different constants.
     */
    public static byte[] GroupDataList_Muti(String str, Method.TerminalType terminalType){
        InStream stream = new InStream();
        stream.Write((int)-1125497046);
		stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
        return stream.GetByteStream();
    }

    /**
     * Same layout as GroupDataList_Muti, with a different constant.
     */
    public static byte[] GroupDataList2_Muti(String str, Method.TerminalType terminalType){
        InStream stream = new InStream();
        stream.Write((int)-1803548708);
		stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
        return stream.GetByteStream();
    }

    /**
     * Same string-then-terminal-type layout as the two group data-list _Muti builders.
     */
    public static byte[] MeetingDataList_Muti(String str, Method.TerminalType terminalType){
        InStream stream = new InStream();
        stream.Write((int)1182337966);
		stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
        return stream.GetByteStream();
    }

    /**
     * The int list is written before the user state, and both go through Method helpers.
     * InStream.Write itself is used only for the constant and str.
     */
    public static byte[] SetUserState(String str, Method.IntList intList, Method.UserState userState){
		InStream stream = new InStream();
		stream.Write((int)-424885319);
        stream.Write(str);
        Method.IntList_Write(stream, intList);
        Method.UserState_Write(stream, userState);
		return stream.GetByteStream();
	}

		/**
		 * Same eight-field layout as MeetMessage. GroupMessage3's constant is one higher
		 * (-764036906), and it appends a list of at-user ids after msgId.
		 */
		public static byte[] GroupMessage2(String str, String str2, String str3, String str4, Method.MessageType messageType, String str5, Method.FontInfo fontInfo, String str6){
		InStream stream = new InStream();
		stream.Write((int)-764036907);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
        stream.Write(str4);
        Method.MessageType_Write(stream, messageType);
        stream.Write(str5);
        Method.FontInfo_Write(stream, fontInfo);
        stream.Write(str6);
		return stream.GetByteStream();
	}

    /**
     * A single string. The numbered variants GroupDataList2 and 3 keep this shape under other
     * constants.
     */
    public static byte[] GroupDataList(String str){
		InStream stream = new InStream();
		stream.Write((int)1486874418);
        stream.Write(str);
		return stream.GetByteStream();
	}

    /**
     * GroupDataList2 and GroupDataList3 use adjacent constants, -1151533248 and -1151533247,
     * around an identical one-string body.
     */
    public static byte[] GroupDataList2(String str){
		InStream stream = new InStream();
		stream.Write((int)-1151533248);
        stream.Write(str);
		return stream.GetByteStream();
	}

	/**
	 * Identical to GroupDataList2 apart from the constant, which is one higher.
	 */
	public static byte[] GroupDataList3(String str){
		InStream stream = new InStream();
		stream.Write((int)-1151533247);
        stream.Write(str);
		return stream.GetByteStream();
	}

    /**
     * Single string. MeetingDataList_Muti adds a terminal type after it.
     */
    public static byte[] MeetingDataList(String str ){
        InStream stream = new InStream();
        stream.Write((int)1061249070);
        stream.Write(str);
        return stream.GetByteStream();
    }

    /**
     * Creator id then meeting id. DismissGroup uses the same two-string order with a group id.
     */
    public static byte[] DismissMeeting(String creatorId, String meetingId){
		InStream stream = new InStream();
		stream.Write((int)-61711994);
        stream.Write(creatorId);
        stream.Write(meetingId);
		return stream.GetByteStream();
	}

    /**
     * Account, peer, then key. SearchGroupOrMeetingMsg keeps this three-string order with a group
     * id in the middle.
     */
    public static byte[] SearchUserMsg(String srcAccount, String peerId, String key){
		InStream stream = new InStream();
		stream.Write((int)-1185219303);
        stream.Write(srcAccount);
        stream.Write(peerId);
        stream.Write(key);
		return stream.GetByteStream();
	}

    /**
     * The flag goes last through the boolean overload. NotifyUserSendStatus has the same string,
     * string, boolean layout.
     */
    public static byte[] UserEnable(String str, String str2, boolean flag){
		InStream stream = new InStream();
		stream.Write((int)-1181362973);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(flag);
		return stream.GetByteStream();
	}

    /**
     * Same string-then-int layout as GetSystemNotifyMsg2_PC, with a different constant.
     */
    public static byte[] GetSystemNotifyMsg_PC(String str, int num){
		InStream stream = new InStream();
		stream.Write((int)312311562);
        stream.Write(str);
        stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * Three strings with no typed field, so argument order is the only structure.
     */
    public static byte[] ThirdChat(String str, String str2, String str3){
		InStream stream = new InStream();
		stream.Write((int)-662201590);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * Two strings only. Nothing besides the leading constant marks the kind of request.
     */
    public static byte[] H264EncodeNeedReset(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)845589158);
        stream.Write(str);
        stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * A single string after the constant.
     */
    public static byte[] MobileClosePush(String str){
		InStream stream = new InStream();
		stream.Write((int)1585797147);
        stream.Write(str);
		return stream.GetByteStream();
	}

		/**
		 * Four consecutive strings. The order of the call arguments maps one to one onto the
		 * payload.
		 */
		public static byte[] PushFollowMessage(String str, String str2, String str3, String str4){
		InStream stream = new InStream();
		stream.Write((int)-1351377721);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
        stream.Write(str4);
		return stream.GetByteStream();
	}

    /**
     * Has the same first field as UserLastLoginTime, with the terminal type appended.
     */
    public static byte[] UserLastLoginTime_Muti(String str, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)662510236);
        stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * Matches GroupMessage2's layout field for field but uses its own constant, so meeting and
     * group messages differ only in that value.
     */
    public static byte[] MeetMessage(String str, String str2, String str3, String str4, Method.MessageType messageType, String str5, Method.FontInfo fontInfo, String str6){
		InStream stream = new InStream();
		stream.Write((int)-560410453);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
        stream.Write(str4);
        Method.MessageType_Write(stream, messageType);
        stream.Write(str5);
        Method.FontInfo_Write(stream, fontInfo);
        stream.Write(str6);
		return stream.GetByteStream();
	}

    /**
     * Has the same three-string layout as AddGroup_Kubo. The constant chooses between create and
     * add.
     */
    public static byte[] CreateGroup_Kubo(String str, String str2,String str3){
		InStream stream = new InStream();
		stream.Write((int)-416938200);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * Four strings, a string list, then an int. The int comes after the variable-size list, so its
     * position depends on the list's length.
     */
    public static byte[] CreateOfficialGroup(String str, String str2, String str3, String str4, Method.StrList strList, int num){
		InStream stream = new InStream();
		stream.Write((int)1827262115);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
        stream.Write(str4);
        Method.StrList_Write(stream, strList);
        stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * Same three strings as CreateGroup_Kubo, under a different constant.
     */
    public static byte[] AddGroup_Kubo(String str, String str2,String str3){
		InStream stream = new InStream();
		stream.Write((int)-1053237053);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * avType is an int written as given. Its meaning is not resolved in this method.
     */
    public static byte[] RequestAV(String srcAccount, String peerId, int avType){
		InStream stream = new InStream();
		stream.Write((int)617589935);
        stream.Write(srcAccount);
        stream.Write(peerId);
        stream.Write(avType);
		return stream.GetByteStream();
	}

    /**
     * The terminal type again goes right after the sender name, matching UserMessage2_Muti. The
     * at-user list is last, after msgId, as in GroupMessage3.
     */
    public static byte[] GroupMessage3_Muti(String groupId, String groupName, String senderId, String senderName, Method.TerminalType terminalType, Method.MessageType messageType, String content, Method.FontInfo fontInfo, String msgId, Method.StrList atUserIds){
		InStream stream = new InStream();
		stream.Write((int)-588653562);
        stream.Write(groupId);
        stream.Write(groupName);
        stream.Write(senderId);
        stream.Write(senderName);
        Method.TerminalType_Write(stream, terminalType);
        Method.MessageType_Write(stream, messageType);
        stream.Write(content);
        Method.FontInfo_Write(stream, fontInfo);
        stream.Write(msgId);
        Method.StrList_Write(stream, atUserIds);
		return stream.GetByteStream();
	}

    /**
     * Account string and terminal type. UserExit, by contrast, writes only an int.
     */
    public static byte[] UserExitForIos(String str, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)551176354);
        stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * A long lastId and an int count, with no mode field. GetSystemNotifyMsg2 uses the same
     * string, long, int layout.
     */
    public static byte[] GetFollowMsg(String srcAccount, long lastId, int count){
		InStream stream = new InStream();
		stream.Write((int)-1536426545);
        stream.Write(srcAccount);
        stream.Write(lastId);
        stream.Write(count);
		return stream.GetByteStream();
	}

    /**
     * startTime is a string written after the member list. No date or time format is enforced
     * here, and the string is encoded as passed.
     */
    public static byte[] CreateMeeting(String creatorId, String title, Method.StrList memberIds, String startTime){
		InStream stream = new InStream();
		stream.Write((int)833993162);
        stream.Write(creatorId);
        stream.Write(title);
        Method.StrList_Write(stream, memberIds);
        stream.Write(startTime);
		return stream.GetByteStream();
	}

    /**
     * String, string, int, int. GetGroupMsgDataList has exactly this layout under another
     * constant.
     */
    public static byte[] GetUserMsgDataList(String str, String str2, int num, int num2){
		InStream stream = new InStream();
		stream.Write((int)501846461);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(num);
        stream.Write(num2);
		return stream.GetByteStream();
	}

    /**
     * Two strings under one constant.
     */
    public static byte[] ThirdForward(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)2016024019);
        stream.Write(str);
        stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * Two strings. The same shape is used by several unrelated builders, so the constant carries
     * the distinction.
     */
    public static byte[] UserChatWave(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)-1623161391);
        stream.Write(str);
        stream.Write(str2);
		return stream.GetByteStream();
	}

		/**
		 * Two strings after the constant. No group-role value is written by the caller.
		 */
		public static byte[] MobileGetRoleInGroup(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)-522138491);
        stream.Write(str);
        stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * Has the same account, meeting and id-list layout as DelMeetingMember. The constant alone
     * decides add versus remove.
     */
    public static byte[] AddMeetingMember(String srcAccount, String meetingId, Method.StrList userIds){
		InStream stream = new InStream();
		stream.Write((int)1966222729);
        stream.Write(srcAccount);
        stream.Write(meetingId);
        Method.StrList_Write(stream, userIds);
		return stream.GetByteStream();
	}

    /**
     * String, long, int. GetSystemNotifyMsg writes the same layout under another constant.
     */
    public static byte[] GetSystemNotifyMsg2(String srcAccount, long lastId, int count){
		InStream stream = new InStream();
		stream.Write((int)-254423382);
        stream.Write(srcAccount);
        stream.Write(lastId);
        stream.Write(count);
		return stream.GetByteStream();
	}

    /**
     * A single string after the constant.
     */
    public static byte[] GroupOffLineMessage(String str){
		InStream stream = new InStream();
		stream.Write((int)2073269454);
        stream.Write(str);
		return stream.GetByteStream();
	}

    /**
     * A single string. The _Muti variant appends a terminal type.
     */
    public static byte[] UserLastLoginTime(String str){
		InStream stream = new InStream();
		stream.Write((int)699348096);
        stream.Write(str);
		return stream.GetByteStream();
	}

		/**
		 * Account, peer, long lastId, int count and int mode. This is the same layout as
		 * UserRoamMessage2.
		 */
		public static byte[] UserFileMsg(String srcAccount, String peerId, long lastId, int count, int mode){
		InStream stream = new InStream();
		stream.Write((int)-1507937019);
        stream.Write(srcAccount);
        stream.Write(peerId);
        stream.Write(lastId);
        stream.Write(count);
        stream.Write(mode);
		return stream.GetByteStream();
	}

		/**
		 * Two strings, two ints, then a string list. The list is the final field, so nothing after
		 * it depends on its size.
		 */
		public static byte[] WorkingCyclePushData(String str, String str2, int num, int num2, Method.StrList strList){
		InStream stream = new InStream();
		stream.Write((int)-1522342226);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(num);
        stream.Write(num2);
        Method.StrList_Write(stream, strList);
		return stream.GetByteStream();
	}

    /**
     * String then terminal type. UserOffLineMessage sends only the string.
     */
    public static byte[] UserOffLineMessage_Muti(String str, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)34251192);
        stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * A single string after the constant.
     */
    public static byte[] GetAllGroupInfo_Kubo(String str){
		InStream stream = new InStream();
		stream.Write((int)-1082420919);
        stream.Write(str);
		return stream.GetByteStream();
	}

    /**
     * Creator, meeting id, then comment as three strings. An empty comment is still written as a
     * string field.
     */
    public static byte[] EndMeeting(String creatorId, String meetingId, String comment){
		InStream stream = new InStream();
		stream.Write((int)-1197090667);
        stream.Write(creatorId);
        stream.Write(meetingId);
        stream.Write(comment);
		return stream.GetByteStream();
	}

    /**
     * The message type comes before the terminal type. Both are written by Method helpers, so only
     * srcAccount uses InStream.Write after the constant.
     */
    public static byte[] GetTypeStoreMsg(String srcAccount, Method.MessageType messageType, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)832903195);
        stream.Write(srcAccount);
        Method.MessageType_Write(stream, messageType);
        Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * String then terminal type. GetRecentChatMsg3_Muti has the same layout with a different
     * constant.
     */
    public static byte[] GetRecentChatMsg2_Muti(String str, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)777668311);
        stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * A single string. The numbered variants GetRecentChatMsg2 and 3 keep this shape.
     */
    public static byte[] GetRecentChatMsg(String str){
		InStream stream = new InStream();
		stream.Write((int)1994899053);
        stream.Write(str);
		return stream.GetByteStream();
	}

    /**
     * Creator then group id. This mirrors DismissMeeting's two-string order.
     */
    public static byte[] DismissGroup(String creatorId, String groupId){
		InStream stream = new InStream();
		stream.Write((int)-1882301302);
        stream.Write(creatorId);
        stream.Write(groupId);
		return stream.GetByteStream();
	}

    /**
     * companyId is written as the final int after the member list. CreateOfficialGroup also ends
     * with an int after its list.
     */
    public static byte[] CreateGroup(String creatorId, String groupName, Method.StrList memberIds, int companyId) {
        InStream stream = new InStream();
        stream.Write((int)-866845234);
        stream.Write(creatorId);
        stream.Write(groupName);
        Method.StrList_Write(stream, memberIds);
        stream.Write(companyId);
        return stream.GetByteStream();
    }
		
		/**
		 * Same three-string layout as AddFriendUserID, under a different constant.
		 */
		public static byte[] AcceptAddFrindUserID(String str, String str2,String str3){
		InStream stream = new InStream();
        stream.Write((int)819046613);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
        return stream.GetByteStream();
    }

    /**
     * The paging pair of long lastId and int count comes before the terminal type, which closes
     * the payload.
     */
    public static byte[] GetStoreMsg(String srcAccount, long lastId, int count, Method.TerminalType terminalType){
        InStream stream = new InStream();
        stream.Write((int)-850979007);
        stream.Write(srcAccount);
        stream.Write(lastId);
        stream.Write(count);
        Method.TerminalType_Write(stream, terminalType);
        return stream.GetByteStream();
    }

    /**
     * Account then new name, both as plain strings.
     */
    public static byte[] ChangeUserName(String srcAccount, String newName){
        InStream stream = new InStream();
        stream.Write((int)-529072645);
        stream.Write(srcAccount);
        stream.Write(newName);
        return stream.GetByteStream();
    }

    /**
     * The target list comes before msgId. GroupMessage3 puts its list after msgId, so the two list
     * positions are not interchangeable.
     */
    public static byte[] MultipleUsersMessage2_Muti(String srcAccount, String senderName, Method.TerminalType terminalType, Method.MessageType messageType, String content, Method.FontInfo fontInfo, Method.StrList targetIds, String msgId){
		InStream stream = new InStream();
		stream.Write((int)-950064210);
        stream.Write(srcAccount);
        stream.Write(senderName);
        Method.TerminalType_Write(stream, terminalType);
        Method.MessageType_Write(stream, messageType);
        stream.Write(content);
        Method.FontInfo_Write(stream, fontInfo);
        Method.StrList_Write(stream, targetIds);
        stream.Write(msgId);
		return stream.GetByteStream();
	}

    /**
     * isAll is the final field, written with the boolean overload after the chat type.
     */
    public static byte[] DeleteUserMsg(String str, String str2, Method.StrList strList, Method.ChatType chatType,boolean isAll){
		InStream stream = new InStream();
		stream.Write((int)1588487094);
        stream.Write(str);
        stream.Write(str2);
        Method.StrList_Write(stream, strList);
        Method.ChatType_Write(stream, chatType);
        stream.Write(isAll);
		return stream.GetByteStream();
	}

    /**
     * Two strings. UserGetGroupMemberInfo2 has the same layout with another constant.
     */
    public static byte[] UserGetGroupMemberInfo(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)1676474225);
        stream.Write(str);
        stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * Identical in shape to UserGetGroupMemberInfo; only the constant differs.
     */
    public static byte[] UserGetGroupMemberInfo2(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)431093473);
        stream.Write(str);
        stream.Write(str2);
		return stream.GetByteStream();
	}

		/**
		 * Differs from GroupMessage2 only by the at-user list appended after msgId and by its
		 * constant, which is one higher.
		 */
		public static byte[] GroupMessage3(String groupId, String groupName, String senderId, String senderName, Method.MessageType messageType, String content, Method.FontInfo fontInfo, String msgId, Method.StrList atUserIds){
		InStream stream = new InStream();
		stream.Write((int)-764036906);
        stream.Write(groupId);
        stream.Write(groupName);
        stream.Write(senderId);
        stream.Write(senderName);
        Method.MessageType_Write(stream, messageType);
        stream.Write(content);
        Method.FontInfo_Write(stream, fontInfo);
        stream.Write(msgId);
        Method.StrList_Write(stream, atUserIds);
		return stream.GetByteStream();
	}

    /**
     * A long sits between the second and third strings, so the final string starts after the
     * long's encoding.
     */
    public static byte[] SendFileInfoBeforeTransfer(String str, String str2, long longValue,String str3){
		InStream stream = new InStream();
		stream.Write((int)-1366599983);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(longValue);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * Two strings, a list, an int, then a string. The list's encoded size shifts where num and
     * str3 begin.
     */
    public static byte[] ThirdCountSendMsg(String str, String str2, Method.StrList strList, int num, String str3){
		InStream stream = new InStream();
		stream.Write((int)890228860);
        stream.Write(str);
        stream.Write(str2);
        Method.StrList_Write(stream, strList);
        stream.Write(num);
        stream.Write(str3);
		return stream.GetByteStream();
	}

	/**
	 * String then int list. The _Muti variant adds a terminal type after the list.
	 */
	public static byte[] UserGetOtherOnlineTime(String str, Method.IntList intList){
		InStream stream = new InStream();
		stream.Write((int)1470911514);
        stream.Write(str);
        Method.IntList_Write(stream, intList);
		return stream.GetByteStream();
	}

    /**
     * The terminal type is the last field, after clientId. The message type goes between showName
     * and content.
     */
    public static byte[] SetMsgStore(String srcAccount, String showName, Method.MessageType messageType, String content, String clientId, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)343794509);
        stream.Write(srcAccount);
        stream.Write(showName);
        Method.MessageType_Write(stream, messageType);
        stream.Write(content);
        stream.Write(clientId);
        Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * Account plus a list of notice ids. DeleteSystemNotifyMsg sends a single id as a plain string
     * instead.
     */
    public static byte[] DeleteSystemNotifyMsgList(String srcAccount, Method.StrList noticeIds){
		InStream stream = new InStream();
		stream.Write((int)-382285241);
        stream.Write(srcAccount);
        Method.StrList_Write(stream, noticeIds);
		return stream.GetByteStream();
	}

		/**
		 * Five consecutive strings with no typed separators.
		 */
		public static byte[] PushUserMessage(String str, String str2, String str3, String str4, String str5){
		InStream stream = new InStream();
		stream.Write((int)-2072038483);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
        stream.Write(str4);
        stream.Write(str5);
		return stream.GetByteStream();
	}

    /**
     * An int sits between two strings. Passing arguments in the wrong order fails to compile only
     * where the types differ.
     */
    public static byte[] ThirdCountLogin(String str, int num, String str2){
		InStream stream = new InStream();
		stream.Write((int)1183578572);
        stream.Write(str);
        stream.Write(num);
        stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * A single notice id as a string. For several ids the list builder is used instead.
     */
    public static byte[] DeleteSystemNotifyMsg(String srcAccount, String noticeId){
		InStream stream = new InStream();
		stream.Write((int)-548613623);
        stream.Write(srcAccount);
        stream.Write(noticeId);
		return stream.GetByteStream();
	}

    /**
     * Three strings. Any session description is carried as one string field and is not split.
     */
    public static byte[] SendLocalSdpToRemote(String str, String str2, String str3){
		InStream stream = new InStream();
		stream.Write((int)594322610);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

		/**
		 * Three strings, then an int as the last field.
		 */
		public static byte[] SetSystemNoticeHasOpen(String str, String str2, String str3, int num){
		InStream stream = new InStream();
		stream.Write((int)-1906425712);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
        stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * Account, key, then terminal type. GetSystemNotifyMatchMsg has the same first two fields and
     * no terminal type.
     */
    public static byte[] GetStoreMatchMsg(String srcAccount, String key, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)2031922108);
        stream.Write(srcAccount);
        stream.Write(key);
        Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * Two strings. ThirdGroupDataList2_Muti appends a terminal type.
     */
    public static byte[] ThirdGroupDataList2(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)2130466621);
        stream.Write(str);
        stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * Account, group id, key. This keeps the same three-string order as SearchUserMsg.
     */
    public static byte[] SearchGroupOrMeetingMsg(String srcAccount, String groupId, String key){
		InStream stream = new InStream();
		stream.Write((int)1351964491);
        stream.Write(srcAccount);
        stream.Write(groupId);
        stream.Write(key);
		return stream.GetByteStream();
	}

    /**
     * String, int, string. This differs from UserRoamDeviceMessage, which writes a long and two
     * ints after the account.
     */
    public static byte[] UserRoamDeviceMessage2(String str, int num, String str2){
		InStream stream = new InStream();
		stream.Write((int)1558477930);
        stream.Write(str);
        stream.Write(num);
        stream.Write(str2);
		return stream.GetByteStream();
	}

    /**
     * The terminal type comes right after srcAccount and before the paging triple. In
     * GroupRoamMessage5_Mutil it comes after the group id.
     */
    public static byte[] UserRoamDeviceMessage_Mutil(String srcAccount, Method.TerminalType terminalType, long lastId, int count, int mode){
		InStream stream = new InStream();
		stream.Write((int)-1331115112);
        stream.Write(srcAccount);
        Method.TerminalType_Write(stream, terminalType);
        stream.Write(lastId);
        stream.Write(count);
        stream.Write(mode);
		return stream.GetByteStream();
	}

		/**
		 * UserRoamMessage3's constant (-1788652875) is one higher than UserRoamMessage2's
		 * (-1788652876). The two field layouts are identical.
		 */
		public static byte[] UserRoamMessage3(String str, String str2, long longValue, int num, int num2){
		InStream stream = new InStream();
		stream.Write((int)-1788652875);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(longValue);
        stream.Write(num);
        stream.Write(num2);
		return stream.GetByteStream();
	}

    /**
     * String, int list, then terminal type, with the terminal type last. It extends
     * UserGetOtherOnlineTime.
     */
    public static byte[] UserGetOtherOnlineTime_Muti(String str, Method.IntList intList, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)480619330);
        stream.Write(str);
        Method.IntList_Write(stream, intList);
        Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * Four strings, a string list, then a final string. The list's size decides where str5 starts.
     */
    public static byte[] OnThirdFileMsg(String str, String str2, String str3, String str4, Method.StrList strList, String str5){
		InStream stream = new InStream();
		stream.Write((int)1826340274);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
        stream.Write(str4);
        Method.StrList_Write(stream, strList);
        stream.Write(str5);
		return stream.GetByteStream();
	}

    /**
     * Same layout as MultipleUsersMessage2_Muti but without the terminal type between senderName
     * and the message type.
     */
    public static byte[] MultipleUsersMessage2(String srcAccount, String senderName, Method.MessageType messageType, String content, Method.FontInfo fontInfo, Method.StrList targetIds, String msgId){
		InStream stream = new InStream();
		stream.Write((int)252133422);
        stream.Write(srcAccount);
        stream.Write(senderName);
        Method.MessageType_Write(stream, messageType);
        stream.Write(content);
        Method.FontInfo_Write(stream, fontInfo);
        Method.StrList_Write(stream, targetIds);
        stream.Write(msgId);
		return stream.GetByteStream();
	}

		/**
		 * Seven consecutive strings. The call argument order is the payload order with no typed
		 * checkpoints.
		 */
		public static byte[] ThirdGroupFileMsg(String str, String str2, String str3, String str4, String str5, String str6, String str7){
		InStream stream = new InStream();
		stream.Write((int)506253976);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
        stream.Write(str4);
        stream.Write(str5);
        stream.Write(str6);
        stream.Write(str7);
		return stream.GetByteStream();
	}

    /**
     * A single string. The _Muti variant adds a terminal type.
     */
    public static byte[] UserOffLineMessage(String str){
		InStream stream = new InStream();
		stream.Write((int)605596644);
        stream.Write(str);
		return stream.GetByteStream();
	}

    /**
     * Account, id list, then terminal type. The list comes before the terminal type, so the
     * terminal type's bytes follow all the ids.
     */
    public static byte[] DeleteStoreMsgList(String srcAccount, Method.StrList msgIds, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)-771589218);
        stream.Write(srcAccount);
        Method.StrList_Write(stream, msgIds);
        Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * String, long, int. This has the same layout as GetSystemNotifyMsg2.
     */
    public static byte[] GetSystemNotifyMsg(String str, long longValue, int num){
		InStream stream = new InStream();
		stream.Write((int)-562396536);
        stream.Write(str);
        stream.Write(longValue);
        stream.Write(num);
		return stream.GetByteStream();
	}

    /**
     * Three strings after the constant.
     */
    public static byte[] GetPacketDetailInfo(String str, String str2, String str3){
		InStream stream = new InStream();
		stream.Write((int)2030053032);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * Same three-string layout as SetGroupAdmin, with a different constant.
     */
    public static byte[] RemoveGroupAdmin(String str, String str2, String str3){
		InStream stream = new InStream();
		stream.Write((int)-1234299991);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * uState is written as an int as given. The _Muti variant adds a terminal type right after the
     * account.
     */
    public static byte[] SetClientUserChatState(String srcAccount, String trgId, int uState){
		InStream stream = new InStream();
		stream.Write((int)700296950);
        stream.Write(srcAccount);
        stream.Write(trgId);
        stream.Write(uState);
		return stream.GetByteStream();
	}

		/**
		 * Same string, string, int, int layout as GetUserMsgDataList.
		 */
		public static byte[] GetGroupMsgDataList(String str, String str2, int num, int num2){
		InStream stream = new InStream();
		stream.Write((int)-1447572117);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(num);
        stream.Write(num2);
		return stream.GetByteStream();
	}

    /**
     * Same account, meeting and list layout as AddMeetingMember, with a different constant.
     */
    public static byte[] DelMeetingMember(String str, String str2, Method.StrList strList){
		InStream stream = new InStream();
		stream.Write((int)-2102296993);
        stream.Write(str);
        stream.Write(str2);
        Method.StrList_Write(stream, strList);
		return stream.GetByteStream();
	}

    /**
     * Same string-then-terminal-type layout as GetRecentChatMsg2_Muti, under its own constant.
     */
    public static byte[] GetRecentChatMsg3_Muti(String str, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)806297462);
        stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

    /**
     * Three strings after the constant.
     */
    public static byte[] ThirdSendDeleteDocument(String str, String str2, String str3){
		InStream stream = new InStream();
		stream.Write((int)-414820928);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

		/**
		 * Two strings after the constant.
		 */
		public static byte[] RemoveRecentChatMsg(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)-557928459);
        stream.Write(str);
        stream.Write(str2);
		return stream.GetByteStream();
	}

		/**
		 * The terminal type comes right after the account, before the target id and state.
		 * SetClientUserChatState has no such field.
		 */
		public static byte[] SetClientUserChatState_Muti(String str, Method.TerminalType terminalType, String str2, int num){
		InStream stream = new InStream();
		stream.Write((int)-121194010);
        stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
        stream.Write(str2);
        stream.Write(num);
		return stream.GetByteStream();
	}

		/**
		 * The only builder in the class whose first field after the constant is written by a
		 * Method helper: the chat type comes before any string.
		 */
		public static byte[] SendRedPacket(Method.ChatType chatType, String srcAccount, String groupId, String groupName, String userName, int totalMoney, int count, String wish){
		InStream stream = new InStream();
		stream.Write((int)-1169549828);
        Method.ChatType_Write(stream, chatType);
        stream.Write(srcAccount);
        stream.Write(groupId);
        stream.Write(groupName);
        stream.Write(userName);
        // totalMoney and count are encoded as given. No check here ties them together or rejects
        // zero.
        stream.Write(totalMoney);
        stream.Write(count);
        stream.Write(wish);
		return stream.GetByteStream();
	}

    /**
     * Three strings, the same shape as RefuseRecvFile. The constant decides the request.
     */
    public static byte[] RefuseVideo(String str, String str2, String str3){
		InStream stream = new InStream();
		stream.Write((int)-1681552462);
        stream.Write(str);
        stream.Write(str2);
        stream.Write(str3);
		return stream.GetByteStream();
	}

    /**
     * The only builder in the class that writes an AttachFile, through Method.AttachFile_Write
     * after the two id strings.
     */
    public static byte[] UpFileFinishInMeet(String srcAccount, String meetingId, Method.AttachFile attachFile){
		InStream stream = new InStream();
		stream.Write((int)983383179);
        stream.Write(srcAccount);
        stream.Write(meetingId);
        Method.AttachFile_Write(stream, attachFile);
		return stream.GetByteStream();
	}

    /**
     * Two terminal types are written back to back. Because both have the same type, swapping the
     * arguments compiles but reverses their meaning in the payload.
     */
    public static byte[] UserDeviceMessage(String str, Method.TerminalType terminalType, Method.TerminalType terminalType2, String str2, Method.MessageType messageType, String str3, Method.FontInfo fontInfo, String str4){
		InStream stream = new InStream();
		stream.Write((int)-245558927);
        stream.Write(str);
        Method.TerminalType_Write(stream, terminalType);
        Method.TerminalType_Write(stream, terminalType2);
        stream.Write(str2);
        Method.MessageType_Write(stream, messageType);
        stream.Write(str3);
        Method.FontInfo_Write(stream, fontInfo);
        stream.Write(str4);
		return stream.GetByteStream();
	}

	/**
	 * Same string, string, boolean layout as UserEnable.
	 */
	public static byte[] NotifyUserSendStatus(String str, String str2, boolean flag){
		InStream stream = new InStream();
		stream.Write((int)782350563);
		stream.Write(str);
		stream.Write(str2);
		stream.Write(flag);
		return stream.GetByteStream();
	}
	
	/**
	 * Has the same layout as UserRoamMessage: string, string, int, string. Only the constant
	 * differs.
	 */
	public static byte[] UserRoamMessage_PC(String str, String str2, int num, String str3){
		InStream stream = new InStream();
		stream.Write((int)-908449644);
		stream.Write(str);
		stream.Write(str2);
		stream.Write(num);
		stream.Write(str3);
		return stream.GetByteStream();
	}

	/**
	 * Account, meeting id, then file id as three strings.
	 */
	public static byte[] DelFileInMeet(String srcAccount, String meetingId, String fileId){
		InStream stream = new InStream();
		stream.Write((int)1227336254);
		stream.Write(srcAccount);
		stream.Write(meetingId);
		stream.Write(fileId);
		return stream.GetByteStream();
	}

	/**
	 * One string followed by three ints. None of the ints is range-checked here.
	 */
	public static byte[] GetAllOfficialGroup(String str, int num, int num2, int num3){
		InStream stream = new InStream();
		stream.Write((int)-1911008876);
		stream.Write(str);
		stream.Write(num);
		stream.Write(num2);
		stream.Write(num3);
		return stream.GetByteStream();
	}

	/**
	 * String then int. GetFollowMsg uses a long and an int instead.
	 */
	public static byte[] GetFollowMsg_PC(String str, int num){
		InStream stream = new InStream();
		stream.Write((int)-216634781);
		stream.Write(str);
		stream.Write(num);
		return stream.GetByteStream();
	}

	/**
	 * Two strings, then the terminal type as the final field.
	 */
	public static byte[] GetGroupUserExitRecord(String str, String str2, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)-118615400);
		stream.Write(str);
		stream.Write(str2);
		Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

	/**
	 * GetRecentChatMsg2 and GetRecentChatMsg3 use adjacent constants, 1712328549 and 1712328550,
	 * around the same one-string body.
	 */
	public static byte[] GetRecentChatMsg2(String str){
		InStream stream = new InStream();
		stream.Write((int)1712328549);
		stream.Write(str);
		return stream.GetByteStream();
	}

	/**
	 * Identical to GetRecentChatMsg2 except for the constant, which is one higher.
	 */
	public static byte[] GetRecentChatMsg3(String str){
		InStream stream = new InStream();
		stream.Write((int)1712328550);
		stream.Write(str);
		return stream.GetByteStream();
	}

	/**
	 * Three strings after the constant.
	 */
	public static byte[] GetUserSignedMsg(String str, String str2, String str3){
		InStream stream = new InStream();
		stream.Write((int)-1600790663);
		stream.Write(str);
		stream.Write(str2);
		stream.Write(str3);
		return stream.GetByteStream();
	}

	/**
	 * The only builder in the class that writes an ICE state, through Method.ICEState_Write, after
	 * two strings.
	 */
	public static byte[] ICEProcessMsg(String str, String str2, Method.ICEState iceState){
		InStream stream = new InStream();
		stream.Write((int)-58454104);
		stream.Write(str);
		stream.Write(str2);
		Method.ICEState_Write(stream, iceState);
		return stream.GetByteStream();
	}

	/**
	 * The chat type is the final field, after three strings. GetMergerTransMsg also places the
	 * chat type last.
	 */
	public static byte[] RevoCationUserMsg(String str, String str2, String str3, Method.ChatType chatType){
		InStream stream = new InStream();
		stream.Write((int)481982659);
		stream.Write(str);
		stream.Write(str2);
		stream.Write(str3);
		Method.ChatType_Write(stream, chatType);
		return stream.GetByteStream();
	}

	/**
	 * Two strings, then two ints. Neither int is checked before encoding.
	 */
	public static byte[] SendAVConnectState(String str, String str2, int num, int num2){
		InStream stream = new InStream();
		stream.Write((int)-1434211623);
		stream.Write(str);
		stream.Write(str2);
		stream.Write(num);
		stream.Write(num2);
		return stream.GetByteStream();
	}

	/**
	 * state is a String here, while SetPushProjectState writes its state as an int.
	 */
	public static byte[] SetGroupUserExitState(String srcAccount, String groupId, String state){
		InStream stream = new InStream();
		stream.Write((int)871185270);
		stream.Write(srcAccount);
		stream.Write(groupId);
		stream.Write(state);
		return stream.GetByteStream();
	}

	/**
	 * A single string after the constant.
	 */
	public static byte[] SetSystemNotifyMsgHasRead(String str){
		InStream stream = new InStream();
		stream.Write((int)196398004);
		stream.Write(str);
		return stream.GetByteStream();
	}

	/**
	 * Two strings after the constant.
	 */
	public static byte[] ThirdExit(String str, String str2){
		InStream stream = new InStream();
		stream.Write((int)-662126384);
		stream.Write(str);
		stream.Write(str2);
		return stream.GetByteStream();
	}

	/**
	 * Same two strings as ThirdGroupDataList2, with the terminal type appended.
	 */
	public static byte[] ThirdGroupDataList2_Muti(String str, String str2, Method.TerminalType terminalType){
		InStream stream = new InStream();
		stream.Write((int)1637426687);
		stream.Write(str);
		stream.Write(str2);
		Method.TerminalType_Write(stream, terminalType);
		return stream.GetByteStream();
	}

	/**
	 * Three strings, then an int as the last field.
	 */
	public static byte[] UserOffRequestAV(String str, String str2, String str3, int num){
		InStream stream = new InStream();
		stream.Write((int)-1626383947);
		stream.Write(str);
		stream.Write(str2);
		stream.Write(str3);
		stream.Write(num);
		return stream.GetByteStream();
	}

	/**
	 * Same layout as UserRoamMessage3 and UserFileMsg: two strings, a long lastId, then int count
	 * and mode.
	 */
	public static byte[] UserRoamMessage2(String srcAccount, String peerId, long lastId, int count, int mode){
		InStream stream = new InStream();
		stream.Write((int)-1788652876);
		stream.Write(srcAccount);
		stream.Write(peerId);
		stream.Write(lastId);
		stream.Write(count);
		stream.Write(mode);
		return stream.GetByteStream();
	}

}
