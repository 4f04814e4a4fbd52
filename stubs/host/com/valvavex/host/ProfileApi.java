/* Part of the backend stand-in (see Backend): the user's profile, avatar and password. */
package com.valvavex.host;

import java.util.Map;

class ProfileApi {

	private static final String[] PROFILE = {"USERNAME", "HEADIMGURL", "SEX", "BIRTHDATE", "EDUCATION", "JOB", "SIGNATURE", "REALNAME"};

	ProfileApi(Backend b) {
		b.route("/appcity/perfectAppUser", r -> {
			Map<String, Object> u = b.account.byId(r.get("USERID"));
			if (u == null) {
				return Backend.fail("用户不存在");
			}
			if (r.get("USERNAME") == null || r.get("USERNAME").isEmpty()) {
				return Backend.fail("用户名不能为空");
			}
			for (String k : PROFILE) {
				if (r.get(k) != null) {
					u.put(k, r.get(k));
				}
			}
			return Backend.ok("修改成功");
		});
		b.route("/appcity/addUserHeader.do", r -> {
			Map<String, Object> u = b.account.byId(r.get("USERID"));
			if (u == null) {
				return Backend.fail("用户不存在");
			}
			if (r.files.size() != 1) {
				return Backend.fail("请选择头像");
			}
			Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
			String ext = file.getKey().contains(".") ? file.getKey().substring(file.getKey().lastIndexOf('.')) : "";
			if (!isPicture(file.getValue())) {
				return Backend.fail("头像格式不正确");
			}
			String name = "head_" + b.nextId() + ext;
			b.images.put(name, file.getValue());
			u.put("HEADIMGURL", name);
			Map<String, Object> out = Backend.ok("头像修改成功");
			out.put("rid", name);
			return out;
		});
		b.route("/appcity/editPassword.do", r -> {
			Map<String, Object> u = b.account.byId(r.get("USERID"));
			if (u == null) {
				return Backend.fail("用户不存在");
			}
			if (!String.valueOf(u.get("PASSWORD")).equals(r.get("PASSWORD"))) {
				return Backend.fail("原密码错误");
			}
			u.put("PASSWORD", r.get("NEWPASSWORD"));
			return Backend.ok("密码修改成功");
		});
	}

	/** A JPEG or PNG, by its first bytes. */
	private static boolean isPicture(byte[] f) {
		return f.length > 4 && ((f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8
				|| (f[0] & 0xff) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G');
	}
}
