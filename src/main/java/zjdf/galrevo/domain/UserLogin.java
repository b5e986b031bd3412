/*
 * Holds a login response status together with the user's name, id, ticket, email and phone.
 */
package zjdf.galrevo.domain;

public class UserLogin {

	public int status;

	public DataEntity data;

	public class DataEntity {
		public String user_name;
		public String user_id;
		public String user_ticket;
		public String email;
		public String phone;
	}
}
