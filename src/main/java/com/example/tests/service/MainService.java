/*
 * Checks logins and creates users, storing passwords only as BCrypt hashes. Registration and
 * authorization both look the user up by name, so usernames must stay unique.
 */
package com.example.tests.service;

import com.example.tests.entity.User;
import com.example.tests.repository.UserRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class MainService {
@Autowired
    UserRepository userRepository;

    /**
     * A single encoder instance is shared; each hash it produces carries its own salt, so matches
     * works without any stored salt.
     */
    BCryptPasswordEncoder passwordEncoder = new BCryptPasswordEncoder();

    public User authorize(String username, String password) {

        User user = userRepository.getByUserName(username);

        // The null check comes first, so an unknown user never reaches matches.
        return user != null && passwordEncoder.matches(password, user.getPassword()) ? user : null;
    }

    public boolean register(String username, String password) {

        // This check-then-save keeps names unique only as long as two registrations for the same
        // name do not run at once.
        if (userRepository.getByUserName(username) != null) return false;

        User user = new User(username, passwordEncoder.encode(password));

        userRepository.save(user);

        return true;
    }



}
