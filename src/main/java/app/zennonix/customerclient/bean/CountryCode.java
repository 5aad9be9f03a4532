package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 国家区号
 */
@Getter
@Setter
public class CountryCode implements Serializable {

}
